/*
 * Contract for reading device identifiers and detecting an emulator.
 */
package com.q1.sdk.common.utils.deivice;

import java.util.UUID;

/**
 * The device's ids and whether it is an emulator.
 */
public interface DeviceManager {
    UUID getDeviceUuid();

    String getImei();

    boolean isEmulator();
}
