// Stand-in for the Adjust SDK (not available here): the log level given to
// AdjustConfig.setLogLevel, named after the android.util.Log levels plus SUPPRESS (no output).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
