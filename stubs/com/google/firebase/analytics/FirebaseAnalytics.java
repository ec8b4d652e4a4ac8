// Stand-in for Firebase Analytics (not available here): no network. It keeps the logged events
// (with the default event parameters merged in), the default event parameters and the consent in
// public static fields that tests can read, and prints one line per logged event to System.out.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {

    public static class Event {
        public static final String PURCHASE = "purchase";
    }

    public static class Param {
        public static final String CONTENT = "content";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }

    /**
     * Only two types here; Firebase also has ANALYTICS_STORAGE and AD_STORAGE.
     */
    public enum ConsentType {
        AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    public static class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final List<LoggedEvent> loggedEvents = new ArrayList<>();
    /**
     * Attached to every later logged event; event parameters of the same name win.
     */
    public static final Bundle defaultEventParameters = new Bundle();
    public static final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle merged = new Bundle(defaultEventParameters);
        if (params != null) {
            merged.putAll(params);
        }
        // Every name is kept here; Firebase drops events with invalid names, such as names over 40
        // characters or with reserved prefixes.
        loggedEvents.add(new LoggedEvent(name, merged));
        System.out.println("FirebaseAnalytics logEvent name=" + name + " params=" + describe(merged));
    }

    /**
     * Adds the given parameters to the defaults, replacing same-named ones; null clears them all.
     */
    public void setDefaultEventParameters(Bundle parameters) {
        if (parameters == null) {
            defaultEventParameters.clear();
        } else {
            defaultEventParameters.putAll(parameters);
        }
        System.out.println("FirebaseAnalytics setDefaultEventParameters " + describe(defaultEventParameters));
    }

    /**
     * Types not in the map keep their earlier status.
     */
    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent.putAll(consentSettings);
        System.out.println("FirebaseAnalytics setConsent " + consent);
    }

    private static String describe(Bundle bundle) {
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }
}
