/*
 * Holds static converters between the SDK and Adjust. The log level and url strategy go from the
 * SDK's settings into Adjust's. The adjust2Native overloads copy Adjust's attribution, event and
 * session results field by field into the SDK's data classes, which use the same field names.
 * Overloads are picked by argument type, and the class keeps no state.
 */
package com.q1.sdk.ad.platform.adjust;

import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;

/**
 * Turns the SDK's Adjust settings into Adjust's, and Adjust's results into the SDK's own types.
 */
public class DataUtils {

    /**
     * An android.util.Log level to Adjust's; above Log.ASSERT is SUPPRESS, an unknown level INFO.
     */
    public static LogLevel logLevelLocal2Adjust(int logLevel) {
        // This check runs before the switch so that every value above Log.ASSERT (7) is covered.
        // For example, 8 and 100 both give SUPPRESS.
        if (logLevel > Log.ASSERT) {
            return LogLevel.SUPPRESS;
        }
        switch (logLevel) {
            case Log.VERBOSE:
                return LogLevel.VERBOSE;
            case Log.DEBUG:
                return LogLevel.DEBUG;
            case Log.WARN:
                return LogLevel.WARN;
            case Log.ERROR:
                return LogLevel.ERROR;
            case Log.ASSERT:
                return LogLevel.ASSERT;
            // Log.INFO (4) has no case and lands here, as does every unmatched value such as 0, 1
            // or a negative number. By contrast, 3 (Log.DEBUG) maps to DEBUG.
            default:
                return LogLevel.INFO;
        }
    }

    /**
     * The url strategy for Adjust; "" when none is set.
     */
    public static String urlStrategyLocal2Adjust(String urlStrategy) {
        // Null becomes the empty string and surrounding spaces are trimmed, so " x " gives "x" and
        // the result is never null.
        return urlStrategy == null ? "" : urlStrategy.trim();
    }

    /**
     * null stays null: Adjust has no attribution before its first session.
     */
    public static com.q1.sdk.ad.server.data.AdjustAttribution adjust2Native(AdjustAttribution attribution) {
        if (attribution == null) {
            return null;
        }
        // The SDK type is written fully qualified because Adjust's class with the same simple name
        // is imported. Fields are copied as references, and no string is altered.
        com.q1.sdk.ad.server.data.AdjustAttribution data = new com.q1.sdk.ad.server.data.AdjustAttribution();
        data.trackerToken = attribution.trackerToken;
        data.trackerName = attribution.trackerName;
        data.network = attribution.network;
        data.campaign = attribution.campaign;
        data.adgroup = attribution.adgroup;
        data.creative = attribution.creative;
        data.clickLabel = attribution.clickLabel;
        data.adid = attribution.adid;
        return data;
    }

    /**
     * Unlike the attribution overload, there is no null branch here, so the caller must pass a
     * non-null result.
     */
    public static com.q1.sdk.ad.server.data.AdjustEventSuccess adjust2Native(AdjustEventSuccess eventSuccess) {
        com.q1.sdk.ad.server.data.AdjustEventSuccess data = new com.q1.sdk.ad.server.data.AdjustEventSuccess();
        data.message = eventSuccess.message;
        data.timestamp = eventSuccess.timestamp;
        data.adid = eventSuccess.adid;
        data.eventToken = eventSuccess.eventToken;
        data.callbackId = eventSuccess.callbackId;
        return data;
    }

    /**
     * Copies the same five fields as the success overload, plus willRetry.
     */
    public static com.q1.sdk.ad.server.data.AdjustEventFailure adjust2Native(AdjustEventFailure eventFailure) {
        com.q1.sdk.ad.server.data.AdjustEventFailure data = new com.q1.sdk.ad.server.data.AdjustEventFailure();
        data.message = eventFailure.message;
        data.timestamp = eventFailure.timestamp;
        data.adid = eventFailure.adid;
        data.eventToken = eventFailure.eventToken;
        data.callbackId = eventFailure.callbackId;
        data.willRetry = eventFailure.willRetry;
        return data;
    }

    /**
     * A session result carries only message, timestamp and adid, with no event token or callback
     * id to copy.
     */
    public static com.q1.sdk.ad.server.data.AdjustSessionSuccess adjust2Native(AdjustSessionSuccess sessionSuccess) {
        com.q1.sdk.ad.server.data.AdjustSessionSuccess data = new com.q1.sdk.ad.server.data.AdjustSessionSuccess();
        data.message = sessionSuccess.message;
        data.timestamp = sessionSuccess.timestamp;
        data.adid = sessionSuccess.adid;
        return data;
    }

    /**
     * Copies the session fields plus willRetry, mirroring the event failure copy.
     */
    public static com.q1.sdk.ad.server.data.AdjustSessionFailure adjust2Native(AdjustSessionFailure sessionFailure) {
        com.q1.sdk.ad.server.data.AdjustSessionFailure data = new com.q1.sdk.ad.server.data.AdjustSessionFailure();
        data.message = sessionFailure.message;
        data.timestamp = sessionFailure.timestamp;
        data.adid = sessionFailure.adid;
        data.willRetry = sessionFailure.willRetry;
        return data;
    }
}
