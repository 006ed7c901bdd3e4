package com.prinovo.eshop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prinovo.eshop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official64";
  public static final int VERSION_CODE = 47;
  public static final String VERSION_NAME = "2.0.2";
  public static final String app_code = "eshop";
  public static final String market = "official";
  public static final String releaseTime = "2026061516";
}
