/*
 * Base of every platform class: appInit, init and the Activity lifecycle and result hooks are all
 * empty, so a platform overrides only the ones it needs. It is a DynamicApi whose requestApi does
 * nothing by default, and fundPlatformExt returns null unless overridden.
 */
package com.q1.sdk.common.sdk;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;

/**
 * Base of every platform class: SDKApi hands it the app init and the Activity lifecycle.
 */
public abstract class PlatformSDK extends Q1Object.Q1OtherObject implements DynamicApi {

    /**
     * Tells which PlatformConstants entry this class implements.
     */
    public abstract PlatformConstants getPlatform();

    public void appInit(CommonConfig commonConfig, Application application) {
    }

    public void init() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Returns null by default, so a platform offers no extension unless it overrides this.
     */
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants platformName) {
        return null;
    }

    @Override
    public void requestApi(ExpandData expandData, ExpandCallback callback) {
    }
}
