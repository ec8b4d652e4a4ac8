/*
 * Static pass-through of two Application lifecycle events to the SDKApi singleton, adding no logic
 * of its own between the game's call and the SDK.
 */
package com.q1.sdk.open;

import android.app.Application;
import android.content.res.Configuration;

import com.q1.sdk.SDKApi;

/**
 * Application hooks that the game forwards from its Application class.
 */
public class SDKOpenApi {

    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        SDKApi.getInstance().onAppConfigurationChanged(application, newConfig);
    }

    public static void onTerminate(Application application) {
        SDKApi.getInstance().onAppTerminate(application);
    }
}
