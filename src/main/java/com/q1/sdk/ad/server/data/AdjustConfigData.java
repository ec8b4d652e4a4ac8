/*
 * A mutable bean of Adjust start-up settings that the game fills through setters, and the type
 * that AdjustExt.restartAdjust accepts. Every field starts at Java's default except logLevel,
 * which starts at Log.INFO. An untouched instance therefore means no listener, no secret, no
 * delay, all options off and info-level logging. toString lists all twenty-two fields in
 * declaration order.
 */
package com.q1.sdk.ad.server.data;

import android.util.Log;

import com.q1.sdk.ad.server.callback.OnAdjustListener;

import java.util.Map;

/**
 * The game's Adjust settings, given through AdFunConfig for PlatformConstants.Adjust.
 */
public class AdjustConfigData {
    /**
     * Lets the log level be SUPPRESS.
     */
    private boolean allowSuppressLogLevel;
    /**
     * Told of attribution, event and session results and deferred deeplinks.
     */
    private OnAdjustListener listener;
    /**
     * Both start null and stay null unless set.
     */
    private String sdkPrefix;
    private String userAgent;
    /**
     * 0 means no app secret; then info1..info4 are not sent either.
     */
    private long secretId;
    private long info1;
    private long info2;
    private long info3;
    private long info4;
    /**
     * Sent with every session as session callback parameters.
     */
    private Map<String, String> properties;
    /**
     * Every boolean in this class, including these two, starts false, so each such option stays
     * off unless the game turns it on.
     */
    private boolean eventBufferingEnabled;
    private boolean sendInBackground;
    /**
     * An android.util.Log level (Log.VERBOSE .. Log.ASSERT); a value above Log.ASSERT means no
     * output (SUPPRESS, which needs allowSuppressLogLevel).
     */
    private int logLevel = Log.INFO;
    /**
     * Like every other unset object field here, these start null, so setting them is optional.
     */
    private String processName;
    private String defaultTracker;
    private boolean deviceKnown;
    /**
     * Seconds; only a positive delay is applied.
     */
    private double delayStart;
    private String externalDeviceId;
    private boolean preinstallTrackingEnabled;
    private boolean needsCost;
    /**
     * Adjust's own url strategy value.
     */
    private String urlStrategy;
    /**
     * The url strategy in the SDK's words, mapped to Adjust's by DataUtils; it wins over urlStrategy.
     */
    private String adjustUrlStrategy;

    /**
     * The accessors store and return values exactly as given, with no validation or copying. For
     * example, setLogLevel(100) keeps 100, which is only later read as SUPPRESS.
     */
    public boolean isAllowSuppressLogLevel() {
        return allowSuppressLogLevel;
    }

    public void setAllowSuppressLogLevel(boolean allowSuppressLogLevel) {
        this.allowSuppressLogLevel = allowSuppressLogLevel;
    }

    public OnAdjustListener getListener() {
        return listener;
    }

    public void setListener(OnAdjustListener listener) {
        this.listener = listener;
    }

    public String getSdkPrefix() {
        return sdkPrefix;
    }

    public void setSdkPrefix(String sdkPrefix) {
        this.sdkPrefix = sdkPrefix;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public long getSecretId() {
        return secretId;
    }

    public void setSecretId(long secretId) {
        this.secretId = secretId;
    }

    public long getInfo1() {
        return info1;
    }

    public void setInfo1(long info1) {
        this.info1 = info1;
    }

    public long getInfo2() {
        return info2;
    }

    public void setInfo2(long info2) {
        this.info2 = info2;
    }

    public long getInfo3() {
        return info3;
    }

    public void setInfo3(long info3) {
        this.info3 = info3;
    }

    public long getInfo4() {
        return info4;
    }

    public void setInfo4(long info4) {
        this.info4 = info4;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Stores the caller's map itself, not a copy, so entries added to that map after this call are
     * still visible through getProperties.
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public boolean isEventBufferingEnabled() {
        return eventBufferingEnabled;
    }

    public void setEventBufferingEnabled(boolean eventBufferingEnabled) {
        this.eventBufferingEnabled = eventBufferingEnabled;
    }

    public boolean isSendInBackground() {
        return sendInBackground;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * DataUtils.logLevelLocal2Adjust maps this value to Adjust's level. Log.WARN (5) gives WARN,
     * Log.INFO (4) and any unmatched value give INFO, and 8 gives SUPPRESS.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getDefaultTracker() {
        return defaultTracker;
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public boolean isDeviceKnown() {
        return deviceKnown;
    }

    public void setDeviceKnown(boolean deviceKnown) {
        this.deviceKnown = deviceKnown;
    }

    public double getDelayStart() {
        return delayStart;
    }

    /**
     * The value is in seconds as a double, so 2.5 asks for a two-and-a-half-second delay, while
     * the default 0.0 or a negative value means no delay.
     */
    public void setDelayStart(double delayStart) {
        this.delayStart = delayStart;
    }

    public String getExternalDeviceId() {
        return externalDeviceId;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    public boolean isPreinstallTrackingEnabled() {
        return preinstallTrackingEnabled;
    }

    public void setPreinstallTrackingEnabled(boolean preinstallTrackingEnabled) {
        this.preinstallTrackingEnabled = preinstallTrackingEnabled;
    }

    public boolean isNeedsCost() {
        return needsCost;
    }

    public void setNeedsCost(boolean needsCost) {
        this.needsCost = needsCost;
    }

    public String getUrlStrategy() {
        return urlStrategy;
    }

    public void setUrlStrategy(String urlStrategy) {
        this.urlStrategy = urlStrategy;
    }

    public String getAdjustUrlStrategy() {
        return adjustUrlStrategy;
    }

    /**
     * DataUtils.urlStrategyLocal2Adjust trims this value and turns null into "", so " x " and "x"
     * end up the same.
     */
    public void setAdjustUrlStrategy(String adjustUrlStrategy) {
        this.adjustUrlStrategy = adjustUrlStrategy;
    }

    @Override
    public String toString() {
        // Strings are printed unquoted and the properties map through Map.toString, so a null
        // field and the text "null" look alike.
        return "AdjustConfigData{allowSuppressLogLevel=" + allowSuppressLogLevel
                + ", listener=" + listener
                + ", sdkPrefix=" + sdkPrefix
                + ", userAgent=" + userAgent
                + ", secretId=" + secretId
                + ", info1=" + info1
                + ", info2=" + info2
                + ", info3=" + info3
                + ", info4=" + info4
                + ", properties=" + properties
                + ", eventBufferingEnabled=" + eventBufferingEnabled
                + ", sendInBackground=" + sendInBackground
                + ", logLevel=" + logLevel
                + ", processName=" + processName
                + ", defaultTracker=" + defaultTracker
                + ", deviceKnown=" + deviceKnown
                + ", delayStart=" + delayStart
                + ", externalDeviceId=" + externalDeviceId
                + ", preinstallTrackingEnabled=" + preinstallTrackingEnabled
                + ", needsCost=" + needsCost
                + ", urlStrategy=" + urlStrategy
                + ", adjustUrlStrategy=" + adjustUrlStrategy
                + "}";
    }
}
