/*
 * Answers two questions about the current process by asking InitCoreReportHelper for its
 * ProcessEntity, using the context held by Q1ContextWrapper. Each call asks again, and this class
 * keeps nothing.
 */
package com.q1.sdk.report.utils;

import android.app.ActivityManager;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.report.entity.ProcessEntity;

/**
 * The app's process state, as InitCoreReportHelper reports it.
 */
public class ReportAppUtils {

    /**
     * True when this app's package runs in the current process and that process is in the
     * foreground.
     */
    public static boolean isRunningForeground() {
        ProcessEntity process = InitCoreReportHelper.sharedInstance().getCurrentProcess(Q1ContextWrapper.getContext());
        // Both conditions must hold: a foreground process that does not carry this package counts
        // as not running in the foreground.
        return process.isInPackage() && process.getImportance() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * The current process's importance (ActivityManager.RunningAppProcessInfo.IMPORTANCE_*), 0 if
     * it is not listed.
     */
    public static int getProcessState() {
        return InitCoreReportHelper.sharedInstance().getCurrentProcess(Q1ContextWrapper.getContext()).getImportance();
    }
}
