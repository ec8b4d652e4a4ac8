/*
 * Maps each publishing channel to the int code that CommonConfig.getChannelType reads from
 * meta-data; the fallback code 0 matches no constant.
 */
package com.q1.sdk.common.constants;

/**
 * Publishing channels; the code is what CommonConfig.getChannelType() gives.
 */
public enum ChannelType {
    CHANNEL_AW(1),
    CHANNEL_AW_V3(2),
    CHANNEL_TW(3),
    CHANNEL_TW_V2(4),
    CHANNEL_TW3(5);

    private final int chanelCode;

    ChannelType(int chanelCode) {
        this.chanelCode = chanelCode;
    }

    public int getChanelCode() {
        return chanelCode;
    }
}
