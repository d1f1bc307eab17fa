package com.brinerex.hedaplatform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.hddznet.app.cloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brand8895";
  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "1.0.210111193026";
  public static final boolean isCustom = Boolean.parseBoolean("true");
  public static final String custom = "8895";
  public static final String channel = "8895";
  public static final String dl_url = "https://app.brand.example";
}
