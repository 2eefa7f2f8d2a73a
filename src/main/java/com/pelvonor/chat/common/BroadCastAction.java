package com.pelvonor.chat.common;

/**
 * Actions of the app's local broadcasts (LocalBroadcastManager).
 */
public class BroadCastAction {
    /** WeChat answered a login request; extras "errCode" and, on success, "code". */
    public static final String ACTION_LOGIN_CODE = "com.pelvonor.chat.action.LOGIN_CODE";
    /** A login finished and the main screen opened. */
    public static final String ACTION_LOGIN = "com.pelvonor.chat.action.LOGIN";
    /** The user's chat-up words changed. */
    public static final String ACTION_REFRESH_COMMENT_WORDS = "com.pelvonor.chat.action.REFRESH_COMMENT_WORDS";
}
