/*
 * Holds test-only options that shape the UMP request.
 */
package com.q1.sdk.cmp.server.data;

/**
 * UMP debug options for testing the consent flow.
 */
public class UmpDebugSetting {
    /**
     * One of ConsentDebugSettings.DebugGeography's constants, e.g. DEBUG_GEOGRAPHY_EEA.
     */
    public int debugGeographyEea;
    /**
     * Hashed ID that marks the device as a test device.
     */
    public String testDeviceHashedId;
}
