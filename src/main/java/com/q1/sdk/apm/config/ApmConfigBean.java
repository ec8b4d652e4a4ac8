/*
 * Mutable holder of the APM switches; GlobalConfig refills one shared instance.
 */
package com.q1.sdk.apm.config;

/**
 * APM switches. openBlocked turns stall detection on; GlobalConfig keeps it in step with the
 * developer config.
 */
public class ApmConfigBean {
    public boolean openBlocked;
}
