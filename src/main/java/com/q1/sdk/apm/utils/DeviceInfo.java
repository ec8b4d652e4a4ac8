/*
 * Fixed device description for the top of block records.
 */
package com.q1.sdk.apm.utils;

import android.os.Build;

import com.q1.sdk.apm.utils.cpu.CpuInfo;

/**
 * Device lines put at the head of a block record.
 */
public class DeviceInfo {

    /**
     * Built once when the class loads, so it reflects the device as of process start.
     */
    public static final String HEAD_INFO = "设备信息:\r\n"
            + "brand: " + Build.BRAND + "\r\n"
            + "model: " + Build.MODEL + "\r\n"
            + "android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\r\n"
            + "cpu_arc: " + CpuInfo.getCpuArchitecture() + "\r\n";
}
