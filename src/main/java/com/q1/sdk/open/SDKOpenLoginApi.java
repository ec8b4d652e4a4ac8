/*
 * Static login entry points that forward to the SDKLoginApi singleton, Huawei login being chosen
 * by platform constant, plus the uuid read from AppParameter.
 */
package com.q1.sdk.open;

import com.q1.sdk.SDKLoginApi;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;

/**
 * Static login entry points for the game.
 */
public class SDKOpenLoginApi {

    public static void autoLogin() {
        SDKLoginApi.getInstance().autoLogin();
    }

    public static void hwLogin() {
        SDKLoginApi.getInstance().login(PlatformConstants.Huawei);
    }

    public static String getUuid() {
        return AppParameter.uuid();
    }
}
