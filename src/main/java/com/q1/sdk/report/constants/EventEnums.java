/*
 * Lists the SDK's own reportable events, grouped as startup and activity lifecycle steps, the
 * platform module's init result, login and bind outcomes, and the review request. Renaming a
 * constant changes the event name that reaches reports.
 */
package com.q1.sdk.report.constants;

/**
 * The SDK's own events; each constant's name is the event name that is reported.
 */
public enum EventEnums {
    // 初始化的全生命周期
    onAppInstall,
    onAppCreate,
    onAppAttachBaseContext,
    onConfigurationChanged,
    lifecycleOnCreate,
    lifecycleOnStart,
    lifecycleOnResume,
    lifecycleOnPause,
    lifecycleStop,
    lifecycleDestroy,
    lifecycleRestart,
    lifecycleWindowFocus,
    lifecycleActivityResult,
    lifecycleNewIntent,
    sdkInitEnd,
    // 平台模块初始化结果
    sdk_platform_init,
    // 登录、绑定
    login_begin,
    login_cancel,
    login_fail,
    login_suc,
    register_suc,
    login_refresh_suc,
    login_refresh_fail,
    bind_begin,
    bind_cancel,
    bind_suc,
    bind_fail,
    logout,
    // 评价
    google_review_request
}
