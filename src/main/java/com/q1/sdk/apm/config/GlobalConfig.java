/*
 * Supplies APM switches by copying them from the log config on every call.
 */
package com.q1.sdk.apm.config;

import com.q1.common.Q1ConfigRepository;

/**
 * The APM config, taken from Q1ConfigRepository's developer config (all off until one is set).
 * Read again on every call, so a config set later takes effect at the next frame.
 */
public class GlobalConfig {

    /**
     * One shared instance, overwritten on each call, so every holder of the returned bean sees the
     * latest refresh.
     */
    private static final ApmConfigBean CONFIG_BEAN = new ApmConfigBean();

    public static ApmConfigBean getConfigBean() {
        CONFIG_BEAN.openBlocked = Q1ConfigRepository.getInstance().getLogConfig().isOpenBlocked();
        return CONFIG_BEAN;
    }
}
