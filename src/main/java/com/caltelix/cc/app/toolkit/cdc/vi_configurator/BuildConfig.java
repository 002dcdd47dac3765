package com.caltelix.cc.app.toolkit.cdc.vi_configurator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.caltelix.cc.app.toolkit.cdc.vi_configurator";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8704;
  public static final String VERSION_NAME = "0.87.4-RELEASE";
}
