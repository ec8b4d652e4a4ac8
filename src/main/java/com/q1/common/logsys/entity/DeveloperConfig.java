/*
 * A plain mutable bean of nineteen private settings, filled through setters. Only openBlocked and
 * customParams can be read back, through isOpenBlocked and getCustomParams. Q1ConfigRepository
 * hands out a fresh instance until a real one is set, so until then isOpenBlocked is false and
 * getCustomParams is null.
 */
package com.q1.common.logsys.entity;

/**
 * The log system's settings: log levels and upload, crash and block monitoring, report lists and
 * custom params. Unset settings keep Java's defaults (off, 0, null).
 */
public class DeveloperConfig {
    private String id;
    private String name;
    /**
     * The flags default to false and the int settings to 0, so a config built without calling any
     * setter has every switch here off.
     */
    private boolean openLog;
    private int logcatLevel;
    private int reportLevel;
    private int logLevel;
    private String logKey;
    private int logValidity;
    private int logUpLoading;
    private String logUpLoadingUrl;
    private boolean openCrash;
    private boolean openBlocked;
    private int blockedFps;
    private int blockedIntervalValue;
    /**
     * The lists and params below are stored as single strings. Nothing here parses or checks their
     * format, and any that is unset stays null.
     */
    private String reportBlackList;
    private String paramsBlackList;
    private String reportParams;
    private String reportEvent;
    private String customParams;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public void setLogValidity(int logValidity) {
        this.logValidity = logValidity;
    }

    public void setLogUpLoading(int logUpLoading) {
        this.logUpLoading = logUpLoading;
    }

    public void setLogUpLoadingUrl(String logUpLoadingUrl) {
        this.logUpLoadingUrl = logUpLoadingUrl;
    }

    public void setOpenCrash(boolean openCrash) {
        this.openCrash = openCrash;
    }

    /**
     * False unless setOpenBlocked(true) was called. blockedFps and blockedIntervalValue are stored
     * next to it but have no getter here.
     */
    public boolean isOpenBlocked() {
        return openBlocked;
    }

    public void setOpenBlocked(boolean openBlocked) {
        this.openBlocked = openBlocked;
    }

    public void setBlockedFps(int blockedFps) {
        this.blockedFps = blockedFps;
    }

    public void setBlockedIntervalValue(int blockedIntervalValue) {
        this.blockedIntervalValue = blockedIntervalValue;
    }

    public void setReportBlackList(String reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public void setParamsBlackList(String paramsBlackList) {
        this.paramsBlackList = paramsBlackList;
    }

    public void setReportParams(String reportParams) {
        this.reportParams = reportParams;
    }

    public void setReportEvent(String reportEvent) {
        this.reportEvent = reportEvent;
    }

    /**
     * Null when setCustomParams was never called, so callers must handle a missing value.
     */
    public String getCustomParams() {
        return customParams;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }
}
