package com.hf.yuguo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hf.yuguo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tengxun";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "1.2.5";
}
