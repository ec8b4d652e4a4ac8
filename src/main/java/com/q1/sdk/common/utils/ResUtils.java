/*
 * Turns resource names into ids at run time through Resources.getIdentifier, searching the package
 * of the app context rather than a compiled R class.
 */
package com.q1.sdk.common.utils;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;

/**
 * Resource ids looked up by name in the app's resources; 0 when there is none.
 */
public class ResUtils {

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    private static int getIdentifier(String name, String type) {
        Context context = Q1ContextWrapper.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
