package com.q1.sdk.expand;

import com.q1.sdk.common.sdk.PlatformSDK;

/**
 * Base of the expand platforms; their extra calls arrive through requestApi.
 */
public abstract class ExpandPlatform extends PlatformSDK {
}
