/*
 * Holds the SDK configuration in two layers: per-instance settings (forced binding, log level,
 * toast) fixed by the builder at build time, and process-wide static state that any code can read.
 * The debug, evade and environment flags have their own static setters and do not depend on any
 * config instance, while each build() replaces the function-config map. getChannelType reads
 * manifest meta-data through MetaUtils on every call and keeps nothing.
 */
package com.q1.sdk.common.config;

import android.util.Log;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.utils.MetaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's configuration of the SDK, built by its builder and handed to SDKApi.appInit.
 */
public class CommonConfig {

    /**
     * Starts true, and only closeDebug changes it; nothing here turns debug back on.
     */
    private static boolean sDebug = true;
    private static boolean sEvade = false;
    private static int sEnvironment = 0;
    /**
     * Starts empty, so getFunctionConfigs is non-null even before any config is built.
     */
    private static Map<Integer, FunctionConfig> sFunctionConfigs = new HashMap<>();

    private final boolean canForceBinding;
    private final int logLevel;
    private final boolean needShowToast;

    private CommonConfig(CommonConfigBuilder builder) {
        this.canForceBinding = builder.canForceBinding;
        this.logLevel = builder.logLevel;
        this.needShowToast = builder.needShowToast;
        // The builder's own map is stored, not a copy. Building a second config replaces the map
        // for every reader, and addFunctionConfig on a builder after build() still changes what
        // getFunctionConfigs returns.
        sFunctionConfigs = builder.functionConfigs;
    }

    public static void closeDebug() {
        sDebug = false;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static boolean isEvade() {
        return sEvade;
    }

    public static void setEvade(boolean evade) {
        sEvade = evade;
    }

    /**
     * 0 live, 1 review, anything else debug (see Router).
     */
    public static int getEnvironment() {
        return sEnvironment;
    }

    public static void setEnvironment(int environment) {
        sEnvironment = environment;
    }

    /**
     * The function configs of the last built config, keyed by function code.
     */
    public static Map<Integer, FunctionConfig> getFunctionConfigs() {
        return sFunctionConfigs;
    }

    /**
     * The channel code, read again from the app's meta-data "q1_channel_type" on every call; 0 when
     * it is absent or not a number.
     */
    public static int getChannelType() {
        try {
            // A missing key gives "" from MetaUtils, which parseInt rejects, so the result is 0; a
            // value of " 3 " is trimmed to 3, which is CHANNEL_TW's code.
            return Integer.parseInt(MetaUtils.getMetaString("q1_channel_type").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isCanForceBinding() {
        return canForceBinding;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isNeedShowToast() {
        return needShowToast;
    }

    public static class CommonConfigBuilder {
        private boolean canForceBinding;
        /**
         * An unset log level defaults to Log.WARN, and toasts default to shown.
         */
        private int logLevel = Log.WARN;
        private boolean needShowToast = true;
        private final Map<Integer, FunctionConfig> functionConfigs = new HashMap<>();

        public CommonConfigBuilder canForceBinding(boolean canForceBinding) {
            this.canForceBinding = canForceBinding;
            return this;
        }

        public CommonConfigBuilder addFunctionConfig(FunctionConstants function, FunctionConfig config) {
            // Keyed by the function's code, so a second config for the same function replaces the
            // first.
            functionConfigs.put(function.getFunctionCode(), config);
            return this;
        }

        public CommonConfigBuilder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public CommonConfigBuilder needShowToast(boolean needShowToast) {
            this.needShowToast = needShowToast;
            return this;
        }

        public CommonConfig build() {
            return new CommonConfig(this);
        }
    }
}
