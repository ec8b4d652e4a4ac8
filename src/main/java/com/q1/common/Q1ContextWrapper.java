/*
 * Keeps process-wide static references to the Application, stored by setContext, and to the top
 * activity, tracked by the callbacks that registerLifecycle installs. SDKApi sets both from its
 * Application hooks, and other SDK code reads them through the getters.
 */
package com.q1.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The application and the activity on top, for code that has no context of its own.
 */
public class Q1ContextWrapper {

    private static Application sApplication;
    private static Activity sTopActivity;

    public static void setContext(Application application) {
        sApplication = application;
    }

    /**
     * Null until setContext runs, so callers such as SpUtils need SDKApi.onAppAttachBaseContext to
     * have run first.
     */
    public static Context getContext() {
        return sApplication;
    }

    public static Activity getTopActivity() {
        return sTopActivity;
    }

    /**
     * Keeps the last created or resumed activity until it is destroyed.
     */
    public static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTopActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one held, so finishing a lower
                // activity keeps the top. After the top activity is destroyed, the getter returns
                // null until the next create or resume.
                if (sTopActivity == activity) {
                    sTopActivity = null;
                }
            }
        });
    }
}
