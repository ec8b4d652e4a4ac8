package com.q1.sdk.crash;

import com.q1.sdk.common.sdk.PlatformSDK;

/**
 * Base of the crash platforms.
 */
public abstract class CrashPlatformFun extends PlatformSDK {
}
