package com.syviza.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syviza.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "syviza";
  public static final int VERSION_CODE = 134;
  public static final String VERSION_NAME = "5.2.9";
  public static final int LOG_DEBUG = 0;
  public static final String HOST = "syviza";
}
