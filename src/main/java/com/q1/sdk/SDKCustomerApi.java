/*
 * A singleton facade, created lazily through a holder class. Each of its three methods looks up
 * the customer platform anew with findPlatform and then forwards the call unchanged, so a platform
 * integrated later is still reached.
 */
package com.q1.sdk;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.customer.CustomerPlatform;
import com.q1.sdk.customer.CustomerPlatformManager;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v2.UserConfig;

/**
 * The game's customer-service calls, made on the integrated customer platform: Aihelper, else
 * AihelperV1. Without one, each call is only logged.
 */
public class SDKCustomerApi extends Q1Object.Q1OtherObject {

    private static final class SDKCustomerApiHandler {
        private static final SDKCustomerApi SDK_CUSTOMER_API = new SDKCustomerApi();
    }

    private SDKCustomerApi() {
    }

    public static SDKCustomerApi getInstance() {
        return SDKCustomerApiHandler.SDK_CUSTOMER_API;
    }

    public void setPushTokenAndPlatform(String pushToken, PushPlatform pushPlatform) {
        CustomerPlatform platform = findPlatform();
        // Without a platform the push token is dropped rather than kept, so it must be set again
        // once a platform is integrated.
        if (platform == null) {
            SDKLogger.w(getTag() + " setPushTokenAndPlatform: 没有接入客服平台");
            return;
        }
        platform.setPushTokenAndPlatform(pushToken, pushPlatform);
    }

    public void showRPA(String rpaId, String content) {
        CustomerPlatform platform = findPlatform();
        if (platform == null) {
            SDKLogger.w(getTag() + " showRPA: 没有接入客服平台");
            return;
        }
        platform.showRPA(rpaId, content);
    }

    public void updateUserInfo(UserConfig userConfig) {
        CustomerPlatform platform = findPlatform();
        if (platform == null) {
            SDKLogger.w(getTag() + " updateUserInfo: 没有接入客服平台");
            return;
        }
        platform.updateUserInfo(userConfig);
    }

    private CustomerPlatform findPlatform() {
        // Aihelper wins when both are integrated, so AihelperV1 is used only when Aihelper is
        // missing. Null comes back when neither is there, and every caller checks for it.
        CustomerPlatform platform = CustomerPlatformManager.getInstance().findSDK(PlatformConstants.Aihelper);
        if (platform == null) {
            platform = CustomerPlatformManager.getInstance().findSDK(PlatformConstants.AihelperV1);
        }
        return platform;
    }
}
