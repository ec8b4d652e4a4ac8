/*
 * Sends payments and product-detail queries to one GoogleSDK instance owned by the singleton. pay
 * turns the old integer platform code into a PlatformConstants value and rejects anything but
 * Google through the stored pay callback. Otherwise it packs the order fields into an ordered map
 * and hands that map, with the same callback, to GoogleSDK. setPayCallback must therefore run
 * before pay. querySkuDetailsAsync maps its type code to a Play product type and answers through
 * its own per-call callback.
 */
package com.q1.sdk;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.pay.platform.google.GoogleSDK;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pay facade: payments and product queries go to the billing module of Google Play, the only
 * pay platform here; results go to the pay callback.
 */
public class SDKPayApi extends Q1Object.Q1OtherObject {

    /**
     * One GoogleSDK for the lifetime of the singleton, shared by every pay and query call.
     */
    private final GoogleSDK googleSDK = new GoogleSDK();
    /**
     * Read at each pay call, so replacing it affects only payments started afterwards.
     */
    private SDKPayCallback payCallback;

    private static final class SDKPayApiHandler {
        private static final SDKPayApi SDK_PAY_API = new SDKPayApi();
    }

    private SDKPayApi() {
    }

    public static SDKPayApi getInstance() {
        return SDKPayApiHandler.SDK_PAY_API;
    }

    public void setPayCallback(SDKPayCallback callback) {
        this.payCallback = callback;
    }

    /**
     * platform is a PlatformConstants code (4 is Google Play). Any other platform is answered with
     * PAY_PLATFORM_ERROR; for Google Play the whole order goes to the billing module.
     */
    public void pay(String orderItem, String roleId, String orderNo, String orderSign, String money,
                    String currencyType, String userId, int serverId, String payNotifyUrl,
                    String developerPayload, int platform) {
        // The code is looked up as a string. The platform it yields, even a non-Google one, also
        // goes into the PayError so the callback can see what was asked for.
        PlatformConstants payPlatform = PlatformConstants.oldPlatform2Platform(String.valueOf(platform));
        if (payPlatform != PlatformConstants.GOOGLE) {
            SDKLogger.e(getTag() + " 支付平台未集成：" + platform);
            payCallback.onError(new PayError(payPlatform, platform, "pay platform not integrated: " + platform,
                    PayErrorType.PAY_PLATFORM_ERROR));
            return;
        }
        // LinkedHashMap keeps the ten fields in insertion order. serverId is the only non-string
        // and is stored as its decimal text, so 12 becomes "12".
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderItem", orderItem);
        order.put("roleId", roleId);
        order.put("orderNo", orderNo);
        order.put("orderSign", orderSign);
        order.put("money", money);
        order.put("currencyType", currencyType);
        order.put("userId", userId);
        order.put("serverId", String.valueOf(serverId));
        order.put("payNotifyUrl", payNotifyUrl);
        order.put("developerPayload", developerPayload);
        googleSDK.pay(order, payCallback);
    }

    /**
     * type 2 queries subscriptions ("subs"), any other type one-time products ("inapp").
     */
    public void querySkuDetailsAsync(String[] skuIds, int type, QueryDetailCallback callback) {
        // Arrays.asList wraps the caller's array without copying it. For example, type 0 or 1 both
        // give "inapp".
        googleSDK.querySkuDetailsAsync(Arrays.asList(skuIds), type == 2 ? "subs" : "inapp", callback);
    }
}
