/*
 * Holds one static Context and passes it, with a resource name, to the common ResUtils lookup;
 * setContext must be called before getString.
 */
package com.q1.sdk.plugins.platform.unbind.util;

import android.content.Context;

/**
 * The plug-in's resources looked up by name in the app that carries it.
 */
public class ResUtils {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * The string resource called name, "" when there is none.
     */
    public static String getString(String name) {
        return com.q1.common.util.ResUtils.getStringValue(sContext, name);
    }
}
