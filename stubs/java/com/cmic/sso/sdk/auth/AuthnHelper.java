// Stand-in for the carrier one-key login SDK (not served): sign-in is not rebuilt. It reads the
// device's own state: the network from ConnectivityManager, the carrier from the SIM operator
// (MCC+MNC) and the number from the SIM. The token it hands back is "quick:" + that number, which
// the local server accepts as a carrier-verified phone number. Results come on the main thread.
package com.cmic.sso.sdk.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    public static final String CODE_SUCCESS = "103000";
    public static final String CODE_NO_SIM = "200010";

    private static AuthnHelper instance;
    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        // a new application (a test's fresh one) gets a helper on its own context
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    /**
     * {networktype: 0 none, 1 mobile data, 2 wifi, 3 both; operatortype: 0 unknown, 1 China
     * Mobile, 2 China Unicom, 3 China Telecom}.
     */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("networktype", String.valueOf(networkType(context)));
            json.put("operatortype", String.valueOf(operatorType(context)));
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Pre-fetches the number: succeeds when the SIM holds one. */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer(listener, false);
    }

    /** One-key login: succeeds with a token when the SIM holds a number. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(listener, true);
    }

    private void answer(TokenListener listener, boolean withToken) {
        final String number = phoneNumber();
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject result = new JSONObject();
            try {
                if (TextUtils.isEmpty(number) || operatorType(context) == 0) {
                    result.put("resultCode", CODE_NO_SIM);
                    result.put("desc", "no usable SIM");
                } else {
                    result.put("resultCode", CODE_SUCCESS);
                    if (withToken) result.put("token", "quick:" + number);
                }
            } catch (JSONException ignored) {
            }
            listener.onGetTokenComplete(result);
        });
    }

    private static int networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return 0;
        boolean mobile = false, wifi = false;
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            if (info == null || !info.isConnected()) continue;
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) mobile = true;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) wifi = true;
        }
        return mobile ? (wifi ? 3 : 1) : (wifi ? 2 : 0);
    }

    private static int operatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) return 0;
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String phoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number.replace("+86", "").trim();
        } catch (SecurityException e) {
            return "";
        }
    }
}
