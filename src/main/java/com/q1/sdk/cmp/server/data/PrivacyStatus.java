/*
 * Has one constant, so a listener only ever learns that the user agreed.
 */
package com.q1.sdk.cmp.server.data;

/**
 * The user's answer to the privacy policy.
 */
public enum PrivacyStatus {
    PrivacyAgree
}
