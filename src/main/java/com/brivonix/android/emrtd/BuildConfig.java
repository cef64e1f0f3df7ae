package com.brivonix.android.emrtd;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brivonix.android.emrtd";
  public static final String BUILD_TYPE = "release";
}
