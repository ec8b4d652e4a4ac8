/*
 * Checks a runtime permission with Context.checkSelfPermission, which exists from API level 23,
 * and is true only when the permission is granted.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks.
 */
public class PermissionUtils {

    public static boolean hasPermission(String permission, Context context) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
