/*
 * Links the expand platforms with their manager; there is nothing to set up at init.
 */
package com.q1.sdk.expand;

import com.q1.sdk.common.sdk.FunModule;

/**
 * The expand function's module, found by DynamicManager under "/expand/Server".
 */
public class ExpandModule extends FunModule<ExpandPlatform, ExpandPlatformManager> {

    @Override
    public void init() {
    }

    @Override
    public ExpandPlatformManager createPlatformManager() {
        return ExpandPlatformManager.getInstance();
    }
}
