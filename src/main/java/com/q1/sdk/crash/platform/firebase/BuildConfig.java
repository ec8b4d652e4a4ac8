package com.q1.sdk.crash.platform.firebase;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.q1.sdk.crash.platform.firebase";
  public static final String BUILD_TYPE = "release";
  public static final String moduleVersion = "3.13.0";
  public static final String[] thirdVersion = { "com.google.firebase:firebase-analytics:22.2.0", "com.google.firebase:firebase-crashlytics:19.4.0"};
}
