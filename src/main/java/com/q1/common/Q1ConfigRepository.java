/*
 * Holds the one DeveloperConfig the log system reads; a holder class creates the instance lazily
 * on the first getInstance.
 */
package com.q1.common;

import com.q1.common.logsys.entity.DeveloperConfig;

/**
 * Keeps the log system's config (DeveloperConfig) for the process; until one is set, a config
 * with all settings at their defaults.
 */
public class Q1ConfigRepository {

    /**
     * Volatile so that a config set on one thread is seen by readers on other threads.
     * setLogConfig does not check for null, and after setLogConfig(null) getLogConfig returns
     * null.
     */
    private volatile DeveloperConfig logConfig = new DeveloperConfig();

    private static final class Q1ConfigRepositoryHandler {
        private static final Q1ConfigRepository Q1_CONFIG_REPOSITORY = new Q1ConfigRepository();
    }

    private Q1ConfigRepository() {
    }

    public static Q1ConfigRepository getInstance() {
        return Q1ConfigRepositoryHandler.Q1_CONFIG_REPOSITORY;
    }

    public void setLogConfig(DeveloperConfig logConfig) {
        this.logConfig = logConfig;
    }

    public DeveloperConfig getLogConfig() {
        return logConfig;
    }
}
