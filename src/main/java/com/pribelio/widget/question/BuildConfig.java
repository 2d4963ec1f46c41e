package com.pribelio.widget.question;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pribelio.widget.question";
  public static final String BUILD_TYPE = "release";
  public static final String APP_TYPE = "platform";
  public static final String APP_ENV = "release";
  
  public static final String VERSION_NAME = "";
  
  public static final int VERSION_CODE = -1;

  public static final boolean LOG_DEBUG = false;
}
