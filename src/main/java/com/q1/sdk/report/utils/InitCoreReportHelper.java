/*
 * Sends app-start, configuration and lifecycle events to the core reporting pipeline. Each report
 * method logs its step, builds a parameter map with ParamsHelper and passes it to
 * SDKReporterUtils.track under this object's tag. One lazily created instance holds public
 * millisecond timestamps: reportOnAppCreate stores the app-create time and
 * reportLifecycleWindowFocus stores the first touchable focus time, so the focus cost depends on
 * app create having been reported first. The install event is gated by the start count and install
 * flag in AppRepository. getCurrentProcess separately finds the calling process in the
 * running-process list.
 */
package com.q1.sdk.report.utils;

import android.app.ActivityManager;
import android.app.ApplicationStartInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.entity.ProcessEntity;
import com.q1.sdk.report.repository.AppRepository;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 主要针对项目的初始化时上报到core
 */
public class InitCoreReportHelper extends Q1Object.Q1ReportObject {
    /**
     * Volatile so that the double-checked locking in sharedInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile InitCoreReportHelper sInstance = null;

    /**
     * The first null check avoids taking the class lock once the instance exists, and the second
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static InitCoreReportHelper sharedInstance() {
        if (null == sInstance) {
            synchronized (InitCoreReportHelper.class) {
                if (null == sInstance) {
                    sInstance = new InitCoreReportHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 应用第一次安装的时候上报一次就可
     *
     * @param now          app从安装到启动的所用时间
     */
    public void reportOnAppInstall(long firstInstallTime, long lastUpdateTime, long startTime, long now) {
        // A start count above 1 is treated as an existing user who updated the SDK rather than a
        // fresh install, so no install event is sent.
        if (CacheFactory.obtainRepository(AppRepository.class).getStartCount() > 1) {
            SDKLogger.i("初始化的全生命周期流程上报-->老用户更新SDK，非首次安装，不上报");
            return;
        }
        //app首次安装上报只发送一次
        if (CacheFactory.obtainRepository(AppRepository.class).getAppInstallState()) {
            SDKLogger.i("初始化的全生命周期流程上报-->应用首次安装已经上报过了");
            return;
        }
        // The flag is set before tracking, so every later call returns at the check above even if
        // this track call does not deliver; the event is not retried.
        CacheFactory.obtainRepository(AppRepository.class).setAppInstallState(true);
        SDKLogger.i("installTime = " + firstInstallTime + " lastUpdateTime = " + lastUpdateTime + " startTime = " + startTime + " intervalTime = " + now);
        // Only the formatted times go into the payload; the raw millisecond values appear only in
        // the log line above.
        String firstInstall = TimeUtils.format(firstInstallTime);
        String updateTime = TimeUtils.format(lastUpdateTime);
        String startTimeStr = TimeUtils.format(startTime);
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnAppInstall");
        // interval_time divides by 1000F to turn milliseconds into fractional seconds, e.g. now =
        // 2500 is sent as 2.5.
        SDKReporterUtils.track(
                EventEnums.onAppInstall,
                ParamsHelper.createParams()
                        .put("install_time", firstInstall)
                        .put("update_time", updateTime)
                        .put("activate_time", startTimeStr)
                        .put("interval_time", now / 1000F)   //以秒为单位
                        .build(),
                getTag()
        );
    }

    public void reportOnAppCreate() {
        // Stored on the shared instance because reportLifecycleWindowFocus subtracts it to get the
        // time from app create to the first touchable focus.
        sharedInstance().onAppCreateTimeTag = System.currentTimeMillis();
        boolean isRunningForeground = ReportAppUtils.isRunningForeground();
        int appState = ReportAppUtils.getProcessState();
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnAppCreate");
        // On API 35 and above the start-info records add launch details;
        // getHistoricalProcessStartReasons(1) asks for at most one record, so this branch tracks
        // at most one event and none when the list is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ActivityManager manager = Q1ContextWrapper.getContext().getSystemService(ActivityManager.class);
            List<ApplicationStartInfo> appStartInfos = manager.getHistoricalProcessStartReasons(1);
            for (ApplicationStartInfo item : appStartInfos) {
                Intent intent = item.getIntent();
                // Falls back to an empty string when the start record has no intent, so the
                // "intent" key always carries a string.
                String intentStr = "";
                if (intent != null) {
                    intentStr = intent.toString();
                }
                SDKReporterUtils.track(
                        EventEnums.onAppCreate,
                        ParamsHelper.createParams()
                                .put("is_running", isRunningForeground)
                                .put("process_state", appState)
                                .put("intent", intentStr)
                                .put("launchMode", item.getLaunchMode())
                                .put("reason", item.getReason())
                                .put("startType", item.getStartType())
                                .put("startupState", item.getStartupState())
                                .put("startupTimestamps", item.getStartupTimestamps())
                                .put("wasForceStopped", item.wasForceStopped())
                                .build(),
                        getTag()
                );
            }
        } else {
            // Below API 35 only the foreground flag and process state are sent.
            SDKReporterUtils.track(
                    EventEnums.onAppCreate,
                    ParamsHelper.createParams()
                            .put("is_running", isRunningForeground)
                            .put("process_state", appState)
                            .build(),
                    getTag()
            );
        }
    }

    public void reportOnAppAttachBaseContext() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnAppAttachBaseContext");
        SDKReporterUtils.track(
                EventEnums.onAppAttachBaseContext,
                getTag()
        );
    }

    /**
     * Takes the primary locale: from API 24 the first entry of the locale list, returning without
     * any report when that list is null or empty; below 24 the single locale field. Width and
     * height come from the configuration in dp, while dpi is read from the current display
     * metrics.
     */
    public void reportOnConfigurationChanged(Configuration newConfig) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (newConfig.getLocales() == null) {
                return;
            } else {
                int localSize = newConfig.getLocales().size();
                if (localSize <= 0) {
                    return;
                }
                locale = newConfig.getLocales().get(0);
            }
        } else {
            locale = newConfig.locale;
        }
        int widthDp = newConfig.screenWidthDp;
        int heightDp = newConfig.screenHeightDp;
        Resources resource = Q1ContextWrapper.getContext().getResources();
        DisplayMetrics dm = resource.getDisplayMetrics();
        int dpi = dm.densityDpi;
        reportOnConfigurationChanged(locale.toLanguageTag(), widthDp, heightDp, String.valueOf(dpi));
    }


    /**
     * Overload for callers that already have the values; dpi is sent as a string, matching the
     * String.valueOf conversion in the overload above.
     */
    public void reportOnConfigurationChanged(String languageTag, int width, int height, String dpi) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnConfigurationChanged");
        SDKReporterUtils.track(
                EventEnums.onConfigurationChanged,
                ParamsHelper.createParams()
                        .put("locale", languageTag)
                        .put("screen_width", width)
                        .put("screen_height", height)
                        .put("dpi", dpi)
                        .build(),
                getTag()
        );
    }

    /**
     * requestTime is sent under start_count and isColdStart under instance_state, so the payload
     * keys differ from the parameter names.
     */
    public void reportLifecycleOnCreate(int requestTime, boolean isColdStart, boolean isMainActivity) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleOnCreate");
        SDKReporterUtils.track(
                EventEnums.lifecycleOnCreate,
                ParamsHelper.createParams()
                        .put("start_count", requestTime)
                        .put("instance_state", isColdStart)
                        .put("is_main_activity", isMainActivity)
                        .build(),
                getTag()
        );
    }

    public void reportLifecycleOnStart() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleOnStart");
        SDKReporterUtils.track(
                EventEnums.lifecycleOnStart,
                getTag()
        );
    }

    public void reportLifecycleOnResume(boolean isMainActivity) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleOnResume");
        SDKReporterUtils.track(
                EventEnums.lifecycleOnResume,
                ParamsHelper.createParams()
                        .put("is_main_activity", isMainActivity)
                        .build(),
                getTag()
        );
    }

    public void reportLifecycleOnPause(boolean isMainActivity) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleOnPause");
        SDKReporterUtils.track(
                EventEnums.lifecycleOnPause,
                ParamsHelper.createParams()
                        .put("is_main_activity", isMainActivity)
                        .build(),
                getTag()
        );
    }

    public void reportLifecycleOnStop() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleStop");
        SDKReporterUtils.track(
                EventEnums.lifecycleStop,
                getTag()
        );
    }

    public void reportLifecycleOnDestroy() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleDestroy");
        SDKReporterUtils.track(
                EventEnums.lifecycleDestroy,
                getTag()
        );
    }

    public void reportLifecycleOnRestart() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleRestart");
        SDKReporterUtils.track(
                EventEnums.lifecycleRestart,
                getTag()
        );
    }

    /**
     * The focus time is stamped only on the first touchable focus while it is still 0, and later
     * calls reuse it, so cost stays the delay to the first interactive focus. Example: app create
     * at 1000 and first touchable focus at 3500 give cost 2500 for that call and every later one.
     */
    public void reportLifecycleWindowFocus(boolean isTouchable) {
        if (isTouchable && InitCoreReportHelper.sharedInstance().lifecycleWindowFocusTimeTag == 0) {
            InitCoreReportHelper.sharedInstance().lifecycleWindowFocusTimeTag = System.currentTimeMillis();
        }
        long cost = InitCoreReportHelper.sharedInstance().lifecycleWindowFocusTimeTag - InitCoreReportHelper.sharedInstance().onAppCreateTimeTag;
        InitCoreReportHelper.sharedInstance().reportLifecycleWindowFocus(isTouchable, cost);
    }

    /**
     * has_focus carries isTouchable; cost is sent as given, in milliseconds when it comes from the
     * overload above.
     */
    public void reportLifecycleWindowFocus(boolean isTouchable, long cost) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleWindowFocus");
        SDKReporterUtils.track(
                EventEnums.lifecycleWindowFocus,
                ParamsHelper.createParams()
                        .put("has_focus", isTouchable)
                        .put("cost", cost)
                        .build(),
                getTag()
        );
    }

    /**
     * Only the request and result codes are reported; data is not added to the payload.
     */
    public void reportLifecycleActivityResult(int requestCode, int resultCode, Object data) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleActivityResult");
        SDKReporterUtils.track(
                EventEnums.lifecycleActivityResult,
                ParamsHelper.createParams()
                        .put("request_code", requestCode)
                        .put("code", resultCode)
                        .build(),
                getTag()
        );
    }

    public void reportLifecycleNewIntent() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleNewIntent");
        SDKReporterUtils.track(
                EventEnums.lifecycleNewIntent,
                getTag()
        );
    }

    /**
     * Both costs come from the caller and are sent unchanged.
     */
    public void reportSdkInitEnd(long contentProviderCost, long initCost) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportSdkInitEnd");
        SDKReporterUtils.track(
                EventEnums.sdkInitEnd,
                ParamsHelper.createParams()
                        .put("content_provider_cost", contentProviderCost)
                        .put("init_cost", initCost)
                        .build(),
                getTag()
        );
    }

    public long onAppCreateTimeTag = 0;
    public long lifecycleWindowFocusTimeTag = 0;
    /**
     * This class neither sets nor reads these two timestamps.
     */
    public long sdkInitStartTimeTag = 0;
    public long sdkInitEndTimeTag = 0;


    /**
     * Scans the running processes for the entry whose pid matches this process and returns its
     * name, its importance and whether this app's package is in its package list. If no entry
     * matches, the result has an empty name, false and importance 0.
     */
    public ProcessEntity getCurrentProcess(Context context) {
        //get current pid
        int pid = android.os.Process.myPid();
        //get ActivityManager
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //get process list
        List<ActivityManager.RunningAppProcessInfo> lists = activityManager.getRunningAppProcesses();
        //get current process name
        String processName = "";
        boolean isInPackage = false;
        int importance = 0;
        for (ActivityManager.RunningAppProcessInfo process : lists) {
            if (process.pid == pid) {
                List<String> pkg = Arrays.asList(process.pkgList);
                // True when this app's package name is among the packages hosted in the matched
                // process.
                isInPackage = pkg.contains(context.getPackageName());
                importance = process.importance;
                processName = process.processName;
            }
        }
        return new ProcessEntity(processName, isInPackage, importance);
    }
}
