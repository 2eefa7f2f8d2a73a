package com.pelvonor.chat.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.pelvonor.chat.MyApplication;

import org.json.JSONObject;

/**
 * One-key login through the carrier SDK. Network types: 1 mobile data, 2 wifi, 3 both; operator
 * types: 1 China Mobile, 2 China Unicom, 3 China Telecom. A result code of 0 means success; any
 * other code is the SDK's own (200020 = the user closed the carrier page).
 */
public class QuickLoginHelper {

    private static final String CM_APP_ID = "YOUR_CM_APP_ID";
    private static final String CM_APP_KEY = "YOUR_CM_APP_KEY";

    private static AuthnHelper authnHelper;

    /** Each caller overrides the form it needs. */
    public abstract static class CallBack {
        public void onCallBack(int code) {
        }

        public void onCallBack(int code, String token) {
        }
    }

    private static AuthnHelper helper() {
        if (authnHelper == null) {
            authnHelper = AuthnHelper.getInstance(MyApplication.applicationContext);
        }
        return authnHelper;
    }

    public static int getNetworkType() {
        return helper().getNetworkType(MyApplication.applicationContext).optInt("networktype", 0);
    }

    public static int getOperatorType() {
        return helper().getNetworkType(MyApplication.applicationContext).optInt("operatortype", 0);
    }

    public static void initAuthHelper(Activity activity) {
        authnHelper = AuthnHelper.getInstance(activity);
    }

    /** Pre-fetches the phone number; reports only the code. */
    public static void getCMPhoneInfo(CallBack callBack) {
        helper().getPhoneInfo(CM_APP_ID, CM_APP_KEY, result -> callBack.onCallBack(code(result)));
    }

    /** Asks the carrier for a login token; reports the code and, on success, the token. */
    public static void loginAuthCM(CallBack callBack) {
        helper().loginAuth(CM_APP_ID, CM_APP_KEY, result -> {
            int code = code(result);
            callBack.onCallBack(code, code == 0 ? result.optString("token") : "");
        });
    }

    private static int code(JSONObject result) {
        String resultCode = result.optString("resultCode");
        if (AuthnHelper.CODE_SUCCESS.equals(resultCode)) return 0;
        try {
            return TextUtils.isEmpty(resultCode) ? -1 : Integer.parseInt(resultCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
