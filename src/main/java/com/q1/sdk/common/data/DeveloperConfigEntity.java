/*
 * Mirrors the log-system config response so that Gson can fill it: result carries log switches and
 * levels, upload settings, crash and block-detection values, report filter strings and
 * customParams. Only customParams has a setter, so it alone can be replaced after parsing, and its
 * text is decoded again into CustomParams items.
 */
package com.q1.sdk.common.data;

import com.google.gson.annotations.SerializedName;

/**
 * The developer (log system) config from the server: "result" holds the log, crash and block
 * settings, the report lists and the custom params (JSON of [{"Key":..,"Value":..}]).
 */
public class DeveloperConfigEntity {

    private resultBean result;

    public resultBean getResult() {
        return result;
    }

    public static class resultBean {
        private String id;
        private String name;
        /**
         * Booleans and ints missing from the response keep Java's defaults, false and 0, so an
         * absent switch reads as off.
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
         * These four are raw strings; nothing in this class splits or parses them.
         */
        private String reportBlackList;
        private String paramsBlackList;
        private String reportParams;
        private String reportEvent;
        /**
         * JSON array text of {"Key":..,"Value":..} objects; decode it as a list of CustomParams.
         */
        private String customParams;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isOpenLog() {
            return openLog;
        }

        public int getLogcatLevel() {
            return logcatLevel;
        }

        public int getReportLevel() {
            return reportLevel;
        }

        public int getLogLevel() {
            return logLevel;
        }

        public String getLogKey() {
            return logKey;
        }

        public int getLogValidity() {
            return logValidity;
        }

        public int getLogUpLoading() {
            return logUpLoading;
        }

        public String getLogUpLoadingUrl() {
            return logUpLoadingUrl;
        }

        public boolean isOpenCrash() {
            return openCrash;
        }

        public boolean isOpenBlocked() {
            return openBlocked;
        }

        public int getBlockedFps() {
            return blockedFps;
        }

        public int getBlockedIntervalValue() {
            return blockedIntervalValue;
        }

        public String getReportBlackList() {
            return reportBlackList;
        }

        public String getParamsBlackList() {
            return paramsBlackList;
        }

        public String getReportParams() {
            return reportParams;
        }

        public String getReportEvent() {
            return reportEvent;
        }

        public String getCustomParams() {
            return customParams;
        }

        public void setCustomParams(String customParams) {
            this.customParams = customParams;
        }

        public static class CustomParams {
            /**
             * Maps the capitalised JSON names to these fields; without the annotations, "Key" and
             * "Value" would not match and both fields would stay null.
             */
            @SerializedName("Key")
            private String key;
            @SerializedName("Value")
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
