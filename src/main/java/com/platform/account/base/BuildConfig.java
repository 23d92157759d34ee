package com.platform.account.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.account.base";
  
  public static final boolean DEBUG = false;
  public static final String AAR_VERSION = "904001";
  public static final String BUILD_TYPE = "release";
}
