package com.pelvonor.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and the logged-in user's local state. The user's id and gender are
 * the ones the refactor layer keeps ({@link com.pelvonor.chat.refactor.manager.PreferenceManager}),
 * so both names read the same values; everything lives in one preferences file.
 */
public class PreferenceManager {
    private static final String PREF_NAME = "chat_preferences";

    private static final String SHOW_CAPTCHA_PHONE = "show_captcha_phone";
    private static final String SHOW_CAPTCHA_QQ = "show_captcha_qq";
    private static final String SHOW_CAPTCHA_WX = "show_captcha_wx";
    private static final String FIRST_INTO_MAIN = "first_into_main";
    private static final String NEW_BOY_FIRST_INTO = "new_boy_first_into";
    private static final String SHOW_CITY_GUIDE = "show_city_guide";
    private static final String NEAR_COUNT = "near_count";
    private static final String SHOW_TEENAGE_MODEL_DIALOG = "show_teenage_model_dialog";
    private static final String OPEN_TEENAGE_MODEL = "open_teenage_model";
    private static final String CLOSE_BOTTOM_TASK = "close_bottom_task";
    private static final String USER_NICK_NAME = "user_nick_name";
    private static final String USER_AVATAR = "user_avatar";
    private static final String FANS_CLUB_PICK = "fans_club_pick";
    private static final String IM_SERVICE_SEND = "im_service_send";
    private static final String NEARD_GUIDE_SHOWED = "neard_guide_showed";
    private static final String USER_FILTER_PARAMS = "user_filter_params";
    private static final String CHANNEL_CHECK = "channel_check";
    private static final String CHAT_UP_WORDS_POSITION = "chat_up_words_position";
    private static final String TOKEN = "token";

    private static PreferenceManager instance;

    private final SharedPreferences sp;

    private PreferenceManager(Context context) {
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager(MyApplication.applicationContext);
        }
        return instance;
    }

    private static com.pelvonor.chat.refactor.manager.PreferenceManager user() {
        return com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance();
    }

    /** 0 while nobody is logged in. */
    public int getUserId() {
        return user().getUserId();
    }

    public void setUserId(int userId) {
        user().setUserId(userId);
    }

    /** The session token the server gave at login; "" while nobody is logged in. */
    public String getToken() {
        return sp.getString(TOKEN, "");
    }

    public void setToken(String token) {
        sp.edit().putString(TOKEN, token).apply();
    }

    /** 1 for a man, 2 for a woman, 0 while unknown. */
    public int getUserGender() {
        return user().getUserGender();
    }

    public void setUserGender(int userGender) {
        user().setUserGender(userGender);
    }

    /** "1" when the phone login asks for a captcha first. */
    public String getShowCaptchaPhone() {
        return sp.getString(SHOW_CAPTCHA_PHONE, "0");
    }

    public void setShowCaptchaPhone(String value) {
        sp.edit().putString(SHOW_CAPTCHA_PHONE, value).apply();
    }

    /** "1" when the QQ login asks for a captcha first. */
    public String getShowCaptchaQq() {
        return sp.getString(SHOW_CAPTCHA_QQ, "0");
    }

    public void setShowCaptchaQq(String value) {
        sp.edit().putString(SHOW_CAPTCHA_QQ, value).apply();
    }

    /** "1" when the WeChat login asks for a captcha first. */
    public String getShowCaptchaWx() {
        return sp.getString(SHOW_CAPTCHA_WX, "0");
    }

    public void setShowCaptchaWx(String value) {
        sp.edit().putString(SHOW_CAPTCHA_WX, value).apply();
    }

    /** True until the main screen has opened once. */
    public boolean getFirstIntoMain() {
        return sp.getBoolean(FIRST_INTO_MAIN, true);
    }

    public void setFirstIntoMain(boolean value) {
        sp.edit().putBoolean(FIRST_INTO_MAIN, value).apply();
    }

    /** True until the main screen has opened a second time (the new user's guides). */
    public boolean getNewBoyFirstInto() {
        return sp.getBoolean(NEW_BOY_FIRST_INTO, true);
    }

    public void setNewBoyFirstInto(boolean value) {
        sp.edit().putBoolean(NEW_BOY_FIRST_INTO, value).apply();
    }

    public boolean getShowCityGuide() {
        return sp.getBoolean(SHOW_CITY_GUIDE, false);
    }

    public void setShowCityGuide(boolean value) {
        sp.edit().putBoolean(SHOW_CITY_GUIDE, value).apply();
    }

    public void setNearCount(String nearCount) {
        sp.edit().putString(NEAR_COUNT, nearCount).apply();
    }

    /** Whether the teenager-mode notice is still to be shown. */
    public boolean getShowTeenageModelDialog() {
        return sp.getBoolean(SHOW_TEENAGE_MODEL_DIALOG, true);
    }

    public void setShowTeenageModelDialog(boolean value) {
        sp.edit().putBoolean(SHOW_TEENAGE_MODEL_DIALOG, value).apply();
    }

    /** Whether teenager mode is on. */
    public boolean getOpenTeenageModel() {
        return sp.getBoolean(OPEN_TEENAGE_MODEL, false);
    }

    public void setOpenTeenageModel(boolean value) {
        sp.edit().putBoolean(OPEN_TEENAGE_MODEL, value).apply();
    }

    /** 1 once the user closed the bottom task bar of the main screen. */
    public int getCloseBottomTask() {
        return sp.getInt(CLOSE_BOTTOM_TASK, 0);
    }

    public void setCloseBottomTask(int value) {
        sp.edit().putInt(CLOSE_BOTTOM_TASK, value).apply();
    }

    public void setUserNickName(String nickName) {
        sp.edit().putString(USER_NICK_NAME, nickName).apply();
    }

    public void setUserAvatar(String avatar) {
        sp.edit().putString(USER_AVATAR, avatar).apply();
    }

    /** The user's fans-club badge, as JSON. */
    public void setFansClubPick(String fansClubPick) {
        sp.edit().putString(FANS_CLUB_PICK, fansClubPick).apply();
    }

    /** True when the server, not the app, delivers the user's chat messages. */
    public boolean isImServiceSend() {
        return sp.getBoolean(IM_SERVICE_SEND, false);
    }

    public void setImServiceSend(boolean value) {
        sp.edit().putBoolean(IM_SERVICE_SEND, value).apply();
    }

    /** Whether the guide of the nearby list was shown. */
    public boolean getNeardGuideShowed() {
        return sp.getBoolean(NEARD_GUIDE_SHOWED, false);
    }

    public void setNeardGuideShowed(boolean value) {
        sp.edit().putBoolean(NEARD_GUIDE_SHOWED, value).apply();
    }

    /** The nearby list's filter, as JSON; "" when none was chosen. */
    public String getUserFilterParams() {
        return sp.getString(USER_FILTER_PARAMS, "");
    }

    public void setUserFilterParams(String params) {
        sp.edit().putString(USER_FILTER_PARAMS, params).apply();
    }

    /** The channel check flag the server gives this app channel; 0 unless set. */
    public int getChannelCheck() {
        return sp.getInt(CHANNEL_CHECK, 0);
    }

    public void setChannelCheck(int value) {
        sp.edit().putInt(CHANNEL_CHECK, value).apply();
    }

    /** The chat-up words entry last confirmed in the words dialog. */
    public int getChatUpWordsPosition() {
        return sp.getInt(CHAT_UP_WORDS_POSITION, 0);
    }

    public void setChatUpWordsPosition(int position) {
        sp.edit().putInt(CHAT_UP_WORDS_POSITION, position).apply();
    }
}
