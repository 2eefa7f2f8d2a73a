// Stand-in for Tencent's captcha (not served): the check is not rebuilt. verify() passes at once,
// on the main thread, with a fresh ticket and random string, which the local server accepts.
package com.tencent.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class TCaptchaVerifier {

    /** Receives {ret (0 = passed), appid, ticket, randstr, bizState}. */
    public interface Listener {
        void onVerifyCallback(JSONObject result);
    }

    private TCaptchaVerifier() {
    }

    public static void verify(Context context, String appId, String bizState, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("ret", 0);
                result.put("appid", appId);
                result.put("ticket", "t" + UUID.randomUUID().toString().replace("-", ""));
                result.put("randstr", UUID.randomUUID().toString().substring(0, 8));
                result.put("bizState", bizState);
            } catch (JSONException ignored) {
            }
            listener.onVerifyCallback(result);
        });
    }
}
