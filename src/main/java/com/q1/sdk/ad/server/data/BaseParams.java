/*
 * An abstract event holder whose subclasses each fix their target platform through getPlatform, so
 * a dispatcher can route an event just by calling it. The shared revenue and currency fields sit
 * in the base class. Each subclass adds its own event name or token and its parameter maps.
 */
package com.q1.sdk.ad.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

import java.util.Map;

/**
 * One event for one ad platform; SDKAdApi.track hands each to the platform it belongs to.
 * Revenue is sent only when it is positive and has a currency.
 */
public abstract class BaseParams {
    /**
     * Defaults to 0.0, which under the rule above means no revenue is sent unless it is set.
     */
    public double payRevenue;
    public String payCurrency;

    public abstract PlatformConstants getPlatform();

    /**
     * A Facebook app event: name, value to sum (payRevenue) and parameters.
     */
    public static class FacebookParams extends BaseParams {
        public String eventName;
        public Map<String, Object> params;

        @Override
        public PlatformConstants getPlatform() {
            return PlatformConstants.Facebook;
        }
    }

    /**
     * An Adjust event: token, revenue, order id, callback and partner parameters, callback id.
     */
    public static class AdjustParams extends BaseParams {
        public String eventToken;
        public String orderId;
        /**
         * Both maps default to null. Callback parameters and partner parameters are kept in
         * separate maps.
         */
        public Map<String, String> callBackParams;
        public Map<String, String> partnerParams;
        public String callBackId;

        @Override
        public PlatformConstants getPlatform() {
            return PlatformConstants.Adjust;
        }
    }

    /**
     * A Firebase event: name and parameters whose Integer, Double and Long values keep their type.
     */
    public static class FirebaseParams extends BaseParams {
        public String eventName;
        public Map<String, Object> params;

        @Override
        public PlatformConstants getPlatform() {
            return PlatformConstants.Firebase;
        }
    }
}
