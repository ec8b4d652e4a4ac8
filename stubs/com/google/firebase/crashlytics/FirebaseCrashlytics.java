// Stand-in for Firebase Crashlytics (not available here): no network. It keeps whether crash
// collection is on and, once it is on, keeps each uncaught exception in `crashes` before handing it
// to the handler that was there before.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static final List<Throwable> crashes = new ArrayList<>();
    /**
     * Starts false here; Crashlytics collects by default unless turned off in the manifest.
     */
    private boolean collectionEnabled;
    private boolean handlerInstalled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        if (enabled && !handlerInstalled) {
            handlerInstalled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                if (collectionEnabled) {
                    crashes.add(throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
    }
}
