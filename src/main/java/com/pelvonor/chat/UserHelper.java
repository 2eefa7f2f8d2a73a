package com.pelvonor.chat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jiandanlangman.requester.Requester;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper;
import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.troll.constants.ParamsContants;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.shuzilm.core.DUListener;
import kotlin.Unit;

/**
 * Keeps who is signed in. The logins (phone + SMS code, one-key carrier token, WeChat code, QQ)
 * post user/login; a successful answer stores the session (uid, token, gender, nickname, avatar)
 * in PreferenceManager, keeps the User and tells the one registered OnLoginListener. A failed login
 * shows the server's message and tells no one, so the login screen stays.
 */
public class UserHelper {

    private static final String TAG = "UserHelper";
    private static volatile UserHelper instance;

    /** Results of the last captcha; sent with the next login or SMS request when all are set. */
    public String c_appid = "";
    public String c_ticket = "";
    public String c_randstr = "";

    private User user;
    private OnLoginListener onLoginListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnLoginListener {
        /**
         * @param isNewUser true while the user has no gender yet (a user made by this login)
         * @param type      "phone", "quick", "wx", "qq", or "info" for a saved session refreshed
         *                  by getUserInfo()
         */
        void on(boolean isNewUser, String type);
    }

    public static UserHelper getInstance() {
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null) {
                    instance = new UserHelper();
                }
            }
        }
        return instance;
    }

    /** One listener at a time: a screen that sets its own replaces the previous one. */
    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public void removeOnLoginListener(OnLoginListener onLoginListener) {
        if (this.onLoginListener == onLoginListener) {
            this.onLoginListener = null;
        }
    }

    public User getUser() {
        return user;
    }

    /** A signed-in user who has no nickname yet must fill in the profile first. */
    public boolean isNeedPerfectInfo() {
        return user != null && TextUtils.isEmpty(user.getNickname());
    }

    public void loginByPhone(Activity activity, String code, String phone) {
        login(activity, "phone", phone, code, "", "", "");
    }

    /** @param operator the carrier whose token this is ("mobile") */
    public void loginByQuick(Activity activity, String operator, String token) {
        login(activity, "quick", "", "", operator, token, "");
    }

    /** @param code the code WeChat handed back for this app */
    public void loginByWx(Activity activity, String code) {
        login(activity, "wx", "", code, "", "", "");
    }

    public void loginByQQ(Activity activity, String openid, String accessToken) {
        login(activity, "qq", "", "", "", accessToken, openid);
    }

    private void login(Activity activity, String type, String phone, String code, String carrier,
                       String token, String openid) {
        Requester.INSTANCE.post(Apis.USER_LOGIN, TAG)
                .addParam("type", type)
                .addParam("phone", phone)
                .addParam("code", code)
                .addParam("carrier", carrier)
                .addParam("token", token)
                .addParam("openid", openid)
                .addParam("c_id", c_appid)
                .addParam("c_ticket", c_ticket)
                .addParam("c_rand", c_randstr)
                .start(response -> {
                    String body = response.getResponseData();
                    handler.post(() -> onLoginAnswer(activity, type, TextUtils.isEmpty(body) ? null : body));
                    return null;
                });
    }

    private void onLoginAnswer(Activity activity, String type, String body) {
        PopLoading.INSTANCE.hide();
        JSONObject json = null;
        try {
            json = body == null ? null : new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            loginFailed(activity);
            ToastUtils.getInstance().showToast(MyApplication.applicationContext.getString(R.string.login_failed));
            return;
        }
        if (MySingleton.showErrorCode(activity, json)) {
            loginFailed(activity);
            return;
        }
        JSONObject data = json.optJSONObject("data");
        saveSession(data == null ? json : data);
        RongCloudHelper.INSTANCE.login(false, null);
        notifyLogin(type);
    }

    private void loginFailed(Activity activity) {
        if (activity instanceof LoginActivity) {
            // no login runs any more, so coming back to the screen shows no loading pop
            ((LoginActivity) activity).isClick = false;
        }
    }

    private void saveSession(JSONObject data) {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        preferenceManager.setUserId(data.optInt("uid"));
        preferenceManager.setToken(data.optString("token"));
        keepUser(data);
    }

    private void keepUser(JSONObject data) {
        user = JSONUtil.fromJSON(data.toString(), User.class);
        if (user == null) return;
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        preferenceManager.setUserGender(user.getGender());
        preferenceManager.setUserNickName(user.getNickname());
        preferenceManager.setUserAvatar(user.getAvatar());
    }

    private void notifyLogin(String type) {
        if (onLoginListener != null) {
            onLoginListener.on(user == null || user.getGender() == 0, type);
        }
    }

    /** Refreshes the saved session's user, then tells the listener (type "info"). */
    public void getUserInfo() {
        fetchUser(true);
    }

    /** Refreshes the kept user quietly. */
    public void refreshUserInfo() {
        fetchUser(false);
    }

    private void fetchUser(boolean notify) {
        if (PreferenceManager.getInstance().getUserId() == 0) return;
        String url = ApiUtils.getApiUserInfo(ParamsContants.INSTANCE.getUserInfoparams());
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (MySingleton.showErrorCode(MyApplication.applicationContext, response)) return;
            keepUser(response);
            if (notify) notifyLogin("info");
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /** Makes sure the device id (query id) of this user is fetched and cached. */
    public void getQueryID() {
        String uid = String.valueOf(PreferenceManager.getInstance().getUserId());
        if (TextUtils.isEmpty(ApiUtils.getSMID(uid))) {
            ApiUtils.getSMID(uid, new DUListener.Stub() {
                @Override
                public void handle(String id) {
                }
            });
        }
    }

    /** Forgets the session and the messaging login, then shows the login screen in place of this one. */
    public void logout(Activity activity) {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        preferenceManager.setUserId(0);
        preferenceManager.setToken("");
        preferenceManager.setUserGender(0);
        RongCloudHelper.INSTANCE.logout();
        user = null;
        c_appid = "";
        c_ticket = "";
        c_randstr = "";
        if (activity != null) {
            // finishAffinity closes this screen and those under it (the old session's main screen)
            LoginActivity.toLogin(activity, true, false, () -> {
                activity.finishAffinity();
                return Unit.INSTANCE;
            });
        }
    }
}
