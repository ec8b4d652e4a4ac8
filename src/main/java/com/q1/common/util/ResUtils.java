/*
 * Resolves a string resource by its name at run time in the app's own package; getIdentifier gives
 * 0 for a missing one.
 */
package com.q1.common.util;

import android.content.Context;

/**
 * Resources looked up by name.
 */
public class ResUtils {

    /**
     * The string resource called name, "" when there is none.
     */
    public static String getStringValue(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
