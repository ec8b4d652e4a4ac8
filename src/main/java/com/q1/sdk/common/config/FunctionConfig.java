package com.q1.sdk.common.config;

/**
 * A function's own configuration, handed to the SDK by the game through CommonConfig.
 */
public interface FunctionConfig {
    <T> T getFunData();
}
