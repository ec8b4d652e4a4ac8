// Stand-in for the Facebook app-events module of the ad function (the Facebook SDK is not
// available here): no network; it keeps every event it gets in a public static list, and the
// super properties in a public static map, and prints one line per event to System.out.
package com.q1.sdk.ad.platform.facebook;

import android.text.TextUtils;

import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.constants.PlatformConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FacebookSDK extends AdPlatformFunIpm {

    /**
     * One logged app event: its name, the value to sum (0 when none), the currency and the
     * parameters.
     */
    public static class Event {
        public final String name;
        public final double valueToSum;
        public final String currency;
        public final Map<String, ?> params;

        Event(String name, double valueToSum, String currency, Map<String, ?> params) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.currency = currency;
            this.params = params;
        }

        @Override
        public String toString() {
            return "name=" + name + " valueToSum=" + valueToSum + " currency=" + currency + " params=" + params;
        }
    }

    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    public static final Map<String, String> superProperties = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private static final String EVENT_ACTIVATED_APP = "fb_mobile_activate_app";
    private static final String EVENT_PURCHASE = "fb_mobile_purchase";

    /**
     * Keeps the event; one without a name is dropped. A value without a currency is logged as 0.
     */
    private void logEvent(String name, double value, String currency, Map<String, ?> params) {
        if (TextUtils.isEmpty(name)) {
            System.out.println("Facebook logEvent dropped: no event name");
            return;
        }
        boolean hasValue = value > 0 && !TextUtils.isEmpty(currency);
        Event event = new Event(name, hasValue ? value : 0, hasValue ? currency : null, params);
        events.add(event);
        System.out.println("Facebook logEvent " + event);
    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Facebook;
    }

    @Override
    public void trackActivatedApp() {
        logEvent(EVENT_ACTIVATED_APP, 0, null, null);
    }

    @Override
    public void trackEvent(BaseParams params) {
        BaseParams.FacebookParams facebookParams = (BaseParams.FacebookParams) params;
        logEvent(facebookParams.eventName, facebookParams.payRevenue, facebookParams.payCurrency, facebookParams.params);
    }

    @Override
    public void trackEvent(AdParams params) {
        logEvent(params.eventName, params.totalValue, params.payCurrency, params.params);
    }

    @Override
    public void trackPayment(AdParams params) {
        logEvent(EVENT_PURCHASE, params.payRevenue, params.payCurrency, params.params);
    }

    @Override
    public void registerSuperProperties(PlatformConstants platform, Map<String, String> properties) {
        if (properties != null) {
            superProperties.putAll(properties);
        }
    }

    @Override
    public void clearSuperProperties(PlatformConstants platform) {
        superProperties.clear();
    }
}
