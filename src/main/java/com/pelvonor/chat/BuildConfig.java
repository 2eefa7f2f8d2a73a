package com.pelvonor.chat;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pelrezo.shengyue";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shengyue";
  public static final int VERSION_CODE = 232;
  public static final String VERSION_NAME = "5.2.232.1112";

  public static final String REAL_V="178";

  public static final String MI_PUSH_APPID = "";
  public static final String MI_PUSH_APPKEY = "";

  public static final String HW_PUSH_APPID = "";

  public static final String OPPO_PUSH_APPKEY = "";
  public static final String OPPO_PUSH_SECRET = "";

  public static final String BUILD_TIME = "202111121625";
}
