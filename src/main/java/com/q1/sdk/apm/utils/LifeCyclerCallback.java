/*
 * Tracks whether the app is in the foreground by counting activities between onActivityStarted and
 * onActivityStopped. The result is published through one static flag that other threads can read.
 */
package com.q1.sdk.apm.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities: AppInBackground is true while none is started (after the last one
 * stops), false once one starts.
 */
public class LifeCyclerCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and volatile: written by the lifecycle callbacks, read from other threads. It starts
     * false, so the app counts as foreground until a stop is seen.
     */
    public static volatile boolean AppInBackground = false;

    /**
     * Per instance, unlike the flag, so each registered callback keeps its own count.
     */
    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        AppInBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // If the callback was registered while an activity was already started, its stop drives
        // the count to -1; the clamp resets it to 0 and still marks the app as in the background.
        startedCount--;
        if (startedCount <= 0) {
            startedCount = 0;
            AppInBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
