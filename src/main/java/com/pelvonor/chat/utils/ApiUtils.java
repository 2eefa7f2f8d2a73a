package com.pelvonor.chat.utils;

import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvonor.chat.BuildConfig;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.net.Apis;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import cn.shuzilm.core.DUListener;

/**
 * The URLs of the Volley requests, built on each call from {@link Apis#getApiHost()}. Each carries the
 * session (token=...) while logged in, and the device id (smid=...) once known. Callers hand the extra
 * query as "&k=v..." (for user/info: the infos value, optionally followed by "&k=v...").
 */
public class ApiUtils {
    private static String smid = "";

    /** The build's own host is the online one; a debug build would be the test one. */
    public static boolean isOnline() {
        return !BuildConfig.DEBUG;
    }

    public static String getAssetHost() {
        return Apis.INSTANCE.getAssetHost();
    }

    /** The session token kept at login; "" while logged out. */
    public static String getSessionToken() {
        String token = PreferenceManager.getInstance().getToken();
        return token == null ? "" : token;
    }

    /** The URL of a path the server handed over (e.g. a task's get_url), with the extra query. */
    public static String getApiMiddle(String path, String query) {
        String host = Apis.INSTANCE.getApiHost();
        if (path.startsWith("http://") || path.startsWith("https://")) host = "";
        else if (host.endsWith("/") && path.startsWith("/")) path = path.substring(1);
        else if (!host.isEmpty() && !host.endsWith("/") && !path.startsWith("/")) host = host + "/";
        StringBuilder params = new StringBuilder();
        String token = getSessionToken();
        if (!TextUtils.isEmpty(token)) params.append("&token=").append(Uri.encode(token));
        if (!TextUtils.isEmpty(smid)) params.append("&smid=").append(Uri.encode(smid));
        if (!TextUtils.isEmpty(query)) params.append(query.startsWith("&") ? "" : "&").append(query);
        if (params.length() == 0) return host + path;
        return host + path + (path.contains("?") ? params : "?" + params.substring(1));
    }

    public static String getApiUserInfo(String infos) {
        return getApiMiddle(Apis.USER_INFO, "&infos=" + infos);
    }

    public static String getApiUserInfoBeforeLogin(String infos) {
        return getApiMiddle(Apis.USER_INFO, "&infos=" + infos);
    }

    public static String getApiUserSmsBeforeLogin(String query) {
        return getApiMiddle("user/sms", query);
    }

    public static String getApiUserLoginPage(String query) {
        return getApiMiddle(Apis.LOGIN_PAGE, query);
    }

    public static String getApiUserSet(String query) {
        return getApiMiddle(Apis.USER_SET, query);
    }

    public static String getApiTaskLogCreate(String query) {
        return getApiMiddle(Apis.TASK_LOG_CREATE, query);
    }

    public static String getApiSystemSkinMark(String query) {
        return getApiMiddle(Apis.SYSTEM_SKIN_MARK, query);
    }

    public static String getApiInviterCheckMaster() {
        return getApiMiddle("inviter/check-master", "");
    }

    public static String getApiUserFavCreate(String query) {
        return getApiMiddle(Apis.USER_FAV_CREATE, query);
    }

    public static String getApiUserFavDelete(String query) {
        return getApiMiddle("user-fav/delete", query);
    }

    public static String getApiUserBlacklistCreate(String query) {
        return getApiMiddle("user-blacklist/create", query);
    }

    public static String getApiUserBlacklistDelete(String query) {
        return getApiMiddle("user-blacklist/delete", query);
    }

    public static String getApiPhotoSend(String query) {
        return getApiMiddle("chat/send-photo", query);
    }

    public static String getApiVideoSend(String query) {
        return getApiMiddle("chat/send-video", query);
    }

    public static String getApiGiftLogCreate(String query) {
        return getApiMiddle(Apis.SEND_GIFT_SINGLE, query);
    }

    public static String getApiCoinDemandGift(String query) {
        return getApiMiddle("coin/demand-gift", query);
    }

    /** The device id (smid) once known, else "". */
    public static String getSMID(String uid) {
        return smid;
    }

    /** Works out the device id, keeps it for the URLs, and hands it to the listener. */
    public static void getSMID(String uid, DUListener listener) {
        if (TextUtils.isEmpty(smid)) {
            String androidId = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = TextUtils.isEmpty(androidId) ? MyApplication.getInstance().getPackageName() : androidId;
            smid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        }
        try {
            listener.handle(smid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
