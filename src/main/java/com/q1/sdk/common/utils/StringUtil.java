/*
 * Lenient integer parsing.
 */
package com.q1.sdk.common.utils;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * The number in str, or 0 when it is not one.
     */
    public static int stringToInt(String str) {
        // Trims first, so " 42 " gives 42; null, "4.2" and "3000000000" all end in the catch as 0.
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
