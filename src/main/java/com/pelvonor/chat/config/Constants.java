package com.pelvonor.chat.config;

/**
 * Fixed settings of the app.
 */
public class Constants {
    /** The app's folder inside the external cache directory. */
    public static final String _CACHE_FOOT_DIRECTORY = "shengyue";

    /** WeChat Open Platform app id for login and sharing (fill in the real id to use WeChat). */
    public static final String _WE_CHAT_APP_ID_ = "YOUR_WECHAT_APP_ID";

    /** WeChat app id for payments. */
    public static final String _WE_CHAT_PAY_APP_ID_ = "YOUR_WECHAT_PAY_APP_ID";
}
