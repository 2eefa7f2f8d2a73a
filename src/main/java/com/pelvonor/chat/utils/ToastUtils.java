package com.pelvonor.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvonor.chat.MyApplication;

/**
 * Short toasts. A toast asked for off the main thread is posted to it.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    /** Shows the text with the application context. */
    public void showToast(String msg) {
        showToast(MyApplication.getInstance(), msg);
    }

    public void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /** Makes the toast with the given length; the caller shows it. */
    public Toast showToast(Context context, String msg, int duration) {
        return Toast.makeText(context, msg, duration);
    }
}
