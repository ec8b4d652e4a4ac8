/*
 * Receives the user's choices from the privacy dialogs, with one method per choice.
 */
package com.q1.sdk.window.interf;

/**
 * Answers from the privacy dialogs.
 */
public interface PrivacyPolicyCallback {

    void onClickUserAgreement();

    void onClickPrivacyPolicy();

    void onAgreed();

    void onRefused();
}
