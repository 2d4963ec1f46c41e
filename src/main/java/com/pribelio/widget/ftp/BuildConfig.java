package com.pribelio.widget.ftp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.pribelio.widget.ftp";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final boolean LOG_DEBUG = false;
  public static final String APP_ENV = "release";
  public static final String APP_TYPE = "platform";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
