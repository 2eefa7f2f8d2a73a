package com.pelvonor.chat.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.refactor.troll.ServiceErrorController;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The one Volley request queue of the app, and how Volley answers and failures are shown.
 */
public class MySingleton {
    private static MySingleton instance;
    private RequestQueue requestQueue;

    public static synchronized MySingleton getInstance() {
        if (instance == null) instance = new MySingleton();
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // no cache: every answer comes from the server
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(MySingleton::escape)));
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Percent-encodes what may not stand in a URL as written (non-ASCII, spaces, "|", ...): the JVM's
     * HttpURLConnection sends a URL as it is given.
     */
    private static String escape(String url) {
        StringBuilder escaped = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) escaped.append((char) c);
            else escaped.append('%').append(String.format("%02X", c));
        }
        return escaped.toString();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /** See {@link #showErrorCode(Context, JSONObject, String, boolean)}. */
    public static boolean showErrorCode(Context context, JSONObject response) {
        return showErrorCode(context, response, "", true);
    }

    /** See {@link #showErrorCode(Context, JSONObject, String, boolean)}. */
    public static boolean showErrorCode(JSONObject response, String createdFrom) {
        return showErrorCode(null, response, createdFrom, true);
    }

    /**
     * Whether the answer is a server error (its "status" is an error word; an answer without status is
     * not). An error's err_msg is shown when show is true; err_code "no_coin" opens the recharge
     * screen, told where it came from (createdFrom).
     */
    public static boolean showErrorCode(Context context, JSONObject response, String createdFrom, boolean show) {
        if (response == null) return true;
        if (!ServiceErrorController.isApiErrorStatus(response.optString("status"))) return false;
        String message = response.optString("err_msg");
        if (show && !TextUtils.isEmpty(message)) {
            if (context != null) ToastUtils.getInstance().showToast(context, message);
            else ToastUtils.getInstance().showToast(message);
        }
        if ("no_coin".equals(response.optString("err_code"))) {
            Context from = context != null ? context : MyApplication.getInstance().getTopActivityStance();
            if (from == null) from = MyApplication.getInstance();
            Intent intent = new Intent(from, RechargeActivity.class).putExtra("from", createdFrom);
            if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
        return true;
    }

    /** Shows why a request got no usable answer: no network, or a failed answer. */
    public static void showVolleyError(Context context, VolleyError error) {
        Context ctx = context != null ? context : MyApplication.getInstance();
        int text = error == null || error.networkResponse == null ? R.string.toast_no_network : R.string.request_failed;
        ToastUtils.getInstance().showToast(ctx, ctx.getString(text));
    }
}
