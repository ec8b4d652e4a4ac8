package com.q1.sdk.login.platform.google;

/**
 * Automatically generated file. Do not modify!
 */
public final class BuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.q1.sdk.login.platform.google";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    // Field from build type: release
    public static final String BUILD_TYPE = "release";

    public static final String moduleVersion = "3.13.0";
    public static final String[] thirdVersion = new String[]{
            "androidx.credentials:credentials:1.3.0",
            "androidx.credentials:credentials-play-services-auth:1.3.0",
            "com.google.android.libraries.identity.googleid:googleid:1.1.1"
    };
}
