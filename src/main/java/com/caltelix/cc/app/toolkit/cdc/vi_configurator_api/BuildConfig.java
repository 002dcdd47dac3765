package com.caltelix.cc.app.toolkit.cdc.vi_configurator_api;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.caltelix.cc.app.toolkit.cdc.vi_configurator_api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8704;
  public static final String VERSION_NAME = "0.87.4-RELEASE";
}
