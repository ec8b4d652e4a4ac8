/*
 * Keys that UIManager.show passes to DialogFactory; each dialog calls release with its own
 * constant.
 */
package com.q1.sdk.window.ui.manager;

/**
 * The SDK's built-in windows, made by DialogFactory.
 */
public enum CommonUIWindow implements UIWindow {
    PrivacyPolicyDialog,
    PrivacyConfirmationDialog,
    NetworkTipDialog,
    LoadingDialog,
    ConfigTipDialog,
    UpdateApkDialog
}
