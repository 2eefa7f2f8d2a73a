// Stand-in for QQ connect (not served): sign-in is not rebuilt. login() answers at once, on the
// main thread, with this install's own openid (made once, kept in its preferences) and a fresh
// access token, which the local server accepts as a QQ sign-in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Signs in and reports {ret, openid, access_token, expires_in} to listener.onComplete. */
    public void login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject result = new JSONObject();
                result.put("ret", 0);
                result.put("openid", openId());
                result.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                result.put("expires_in", 7776000);
                listener.onComplete(result);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), appId));
            }
        });
    }

    private String openId() {
        SharedPreferences sp = context.getSharedPreferences("qq_connect_standin", Context.MODE_PRIVATE);
        String openId = sp.getString("openid", "");
        if (openId.isEmpty()) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("openid", openId).apply();
        }
        return openId;
    }
}
