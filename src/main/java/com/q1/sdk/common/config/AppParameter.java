/*
 * Gives values about the app install; uuid() makes a new DeviceManagerImpl on every call and
 * returns its device UUID as text.
 */
package com.q1.sdk.common.config;

import com.q1.sdk.common.utils.deivice.DeviceManagerImpl;

/**
 * Values about this app install that the SDK reports.
 */
public class AppParameter {

    /**
     * The device UUID that DeviceManagerImpl keeps.
     */
    public static String uuid() {
        return new DeviceManagerImpl().getDeviceUuid().toString();
    }
}
