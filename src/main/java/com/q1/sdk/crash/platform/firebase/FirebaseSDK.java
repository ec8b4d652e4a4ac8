/*
 * Crashlytics platform of the crash function, identified as PlatformConstants.Firebase.
 */
package com.q1.sdk.crash.platform.firebase;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.crash.CrashPlatformFun;

/**
 * The crash platform of Firebase: starts Crashlytics crash reporting at app init.
 */
public class FirebaseSDK extends CrashPlatformFun {

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Firebase;
    }

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        // Turning collection on at every app init means crash reports are sent even if automatic
        // collection was switched off in the manifest.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        SDKLogger.d(getTag() + " Crashlytics crash reporting started");
    }
}
