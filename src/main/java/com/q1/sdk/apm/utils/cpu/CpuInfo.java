/*
 * Reports CPU facts about the running device.
 */
package com.q1.sdk.apm.utils.cpu;

/**
 * CPU facts of the running device.
 */
public class CpuInfo {

    /**
     * The architecture the VM runs on, e.g. "aarch64".
     */
    public static String getCpuArchitecture() {
        // Read from the VM's system properties; it is null if the property is unset.
        return System.getProperty("os.arch");
    }
}
