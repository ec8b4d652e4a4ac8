/*
 * Reads a string resource through the app context, so the device's locale picks the translation.
 */
package com.q1.sdk.common.utils;

import com.q1.common.Q1ContextWrapper;

/**
 * The SDK's texts in the device's language.
 */
public class TextManager {

    public static String getTextByResId(int resId) {
        return Q1ContextWrapper.getContext().getString(resId);
    }
}
