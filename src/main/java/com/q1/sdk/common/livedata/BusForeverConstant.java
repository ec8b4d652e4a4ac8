/*
 * Holds the channel keys used with LiveDataBus; the CMP pair names its init and data channels.
 */
package com.q1.sdk.common.livedata;

/**
 * Channel names of LiveDataBus.
 */
public class BusForeverConstant {
    public static class CMP {
        public static final String INIT = "cmp_init";
        public static final String DATA = "cmp_data";
    }
}
