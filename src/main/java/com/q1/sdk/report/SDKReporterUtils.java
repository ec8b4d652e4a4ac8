/*
 * SDK-internal event reporter in which every public event method leads to report, which logs the
 * event and its properties and then tracks it with the enum name as the action. Plain track
 * overloads go only to the SDK analytics target. Login, register and bind events go to that target
 * and also to the server user log, carrying either just the platform or the platform plus four
 * error fields. login sends no event; it sets the account on the SDK and game analytics instances.
 */
package com.q1.sdk.report;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.stub.analytics.ThinkingAnalytics;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's own events. Lifecycle, init and review events go to the SDK's analytics project;
 * login and bind events also go to the server's user action log.
 */
public class SDKReporterUtils extends Q1Object.Q1ReportObject {

    private static final String TAG = "SDKReporterUtils";
    /**
     * Both target sets are built once and shared by every call.
     */
    private static final Set<ReportTarget> SDK = EnumSet.of(ReportTarget.THINKING_SDK);
    private static final Set<ReportTarget> SDK_AND_USER = EnumSet.of(ReportTarget.THINKING_SDK, ReportTarget.BC_USER);

    /**
     * Sends the event with an empty property map rather than null.
     */
    public static void track(EventEnums event, String tag) {
        report(event, ParamsHelper.createParams().build(), tag, SDK);
    }

    public static void track(EventEnums event, Map<String, Object> params, String tag) {
        report(event, params, tag, SDK);
    }

    public static void track(EventEnums event, FunctionConstants function, PlatformConstants platform, String tag) {
        report(event, ParamsHelper.createParams()
                .put("function", function.getFunctionTag())
                .put("platform", platform.getPlatformTag())
                .build(), tag, SDK);
    }

    /**
     * The logged-in user becomes the account of every later analytics event.
     */
    public static void login(String userId) {
        SDKLogger.d(TAG + " login userId = " + userId);
        // Both analytics instances receive the id, so SDK and game events both carry the account
        // from here on.
        for (ReportTarget target : EnumSet.of(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)) {
            ThinkingAnalytics.sharedInstance(Q1ContextWrapper.getContext(), target.name()).login(userId);
        }
    }

    public static void loginBegin(String platform) {
        userEvent(EventEnums.login_begin, platform);
    }

    public static void loginSuc(String platform) {
        userEvent(EventEnums.login_suc, platform);
    }

    public static void registerSuc(String platform) {
        userEvent(EventEnums.register_suc, platform);
    }

    public static void loginRefreshSuc(String platform) {
        userEvent(EventEnums.login_refresh_suc, platform);
    }

    public static void bindBegin(String platform) {
        userEvent(EventEnums.bind_begin, platform);
    }

    public static void bindSuc(String platform) {
        userEvent(EventEnums.bind_suc, platform);
    }

    public static void loginCancel(String platform, String errorCode, String tipMessage, String devCode, String errorMessage) {
        errorEvent(EventEnums.login_cancel, platform, errorCode, tipMessage, devCode, errorMessage);
    }

    public static void loginFail(String platform, String errorCode, String tipMessage, String devCode, String errorMessage) {
        errorEvent(EventEnums.login_fail, platform, errorCode, tipMessage, devCode, errorMessage);
    }

    public static void loginRefreshFail(String platform, String errorCode, String tipMessage, String devCode, String errorMessage) {
        errorEvent(EventEnums.login_refresh_fail, platform, errorCode, tipMessage, devCode, errorMessage);
    }

    public static void bindCancel(String platform, String errorCode, String tipMessage, String devCode, String errorMessage) {
        errorEvent(EventEnums.bind_cancel, platform, errorCode, tipMessage, devCode, errorMessage);
    }

    public static void bindFail(String platform, String errorCode, String tipMessage, String devCode, String errorMessage) {
        errorEvent(EventEnums.bind_fail, platform, errorCode, tipMessage, devCode, errorMessage);
    }

    /**
     * The log tag here is always this class's TAG, unlike the public track overloads, which take
     * the caller's tag.
     */
    private static void userEvent(EventEnums event, String platform) {
        report(event, ParamsHelper.createParams().put("platform", platform).build(), TAG, SDK_AND_USER);
    }

    private static void errorEvent(EventEnums event, String platform, String errorCode, String tipMessage, String devCode, String errorMessage) {
        // Example: loginFail with platform google and error code 3002 sends login_fail with
        // platform, error_code, tip_message, dev_code and error_message in that order, keeping
        // null arguments as null values.
        report(event, ParamsHelper.createParams()
                .put("platform", platform)
                .put("error_code", errorCode)
                .put("tip_message", tipMessage)
                .put("dev_code", devCode)
                .put("error_message", errorMessage)
                .build(), TAG, SDK_AND_USER);
    }

    private static void report(EventEnums event, Map<String, Object> params, String tag, Set<ReportTarget> targets) {
        // Logging comes before tracking, so the event shows in the log even if the tracking call
        // throws.
        SDKLogger.i(tag + " 上报 " + event.name() + " " + params);
        // The action name is the enum constant's name; for example, EventEnums.login_begin becomes
        // login_begin.
        ReportApi.action(event.name()).target(targets).ext(params).track();
    }
}
