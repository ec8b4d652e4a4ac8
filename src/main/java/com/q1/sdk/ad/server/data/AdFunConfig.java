/*
 * Collects one config object per platform in a map keyed by PlatformConstants and returns itself
 * as the function data. addConfig returns this so calls can be chained. Adding a second config for
 * the same platform replaces the first.
 */
package com.q1.sdk.ad.server.data;

import com.q1.sdk.common.config.FunctionConfig;
import com.q1.sdk.common.constants.PlatformConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad function's config, given to CommonConfig under FunctionConstants.AD: one config object per
 * platform (AdjustConfigData for Adjust).
 */
public class AdFunConfig implements FunctionConfig {

    private final Map<PlatformConstants, Object> configs = new HashMap<>();

    public AdFunConfig addConfig(PlatformConstants platform, Object config) {
        configs.put(platform, config);
        return this;
    }

    /**
     * The platform's config, or null when none was added.
     */
    public Object getConfig(PlatformConstants platform) {
        return configs.get(platform);
    }

    @Override
    public <T> T getFunData() {
        return (T) this;
    }
}
