/*
 * Runs AppSession through JUnit in-process, prints each failure's stack trace to standard error
 * and turns the outcome into the exit status, 0 on success and 1 otherwise.
 */
package com.branerex.tlad;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: `mvn -q test-compile exec:java` runs AppSession (the app under Robolectric,
 * playing Unity's part from standard input) and exits with its result.
 */
public final class AppMain {
    public static void main(String[] args) {
        // A value given on the command line is kept; only an unset property defaults to false.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(AppSession.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.flush();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
