package com.pelvonor.chat.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.common.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * Static helpers used across the older screens: sizes, version, clipboard, hashing, number
 * formatting and the statistics events.
 */
public class OtherUtils {

    private static final String TAG = "OtherUtils";

    /** Interval of the no-argument isFastDoubleClick. */
    private static final int DEFAULT_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * Records a statistics event. No statistics SDK is linked, so the event goes to the log.
     */
    public static void onEvent(String name, String code) {
        Log.i(TAG, "onEvent " + code + " " + name);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().widthPixels;
    }

    public static void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True when the previous call came less than 500 ms ago. */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_CLICK_INTERVAL);
    }

    /** True when the previous call came less than intervalMs ago; either way this call is recorded. */
    public static synchronized boolean isFastDoubleClick(int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < intervalMs;
        lastClickTime = now;
        return fast;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5_code(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** Lower-case hex MD5 of the file's content, or "" when it cannot be read. */
    public static String md5_file(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** A short toast with an icon above the text. */
    public static void showToastwithPic(Activity activity, int iconRes, String text) {
        if (activity == null) return;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dpToPx(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        layout.addView(icon, new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36)));
        TextView textView = new TextView(activity);
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(text);
        textView.setPadding(0, dpToPx(8), 0, 0);
        layout.addView(textView);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /** Groups the integer part by thousands: "1234567.5" gives "1,234,567.5". Text that is no number is returned as it is. */
    public static String format3Num(String number) {
        if (TextUtils.isEmpty(number)) return "0";
        try {
            return new DecimalFormat("#,##0.##").format(new BigDecimal(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** The clipboard's first text item, or "" when there is none. */
    public static String getClipData(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /** Opens a QQ chat with the given number, or tells the user QQ is missing. */
    public static void openQQ(Context context, String qq) {
        if (context == null || TextUtils.isEmpty(qq)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showToast(context, "请先安装QQ");
        }
    }

    /**
     * Full URL of a stored file: a URL with a scheme stays as it is, a path is put on the asset
     * host.
     */
    public static String getFileUrl(String path) {
        if (TextUtils.isEmpty(path)) return "";
        if (path.contains("://")) return path;
        return Apis.INSTANCE.getAssetHost() + (path.startsWith("/") ? path : "/" + path);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholderRes) {
        ImageLoader.INSTANCE.displayImage(context, url, imageView, placeholderRes);
    }

    public static void vibrator(Context context) {
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(100);
        }
    }

    /** The greeting sent by the user rises from below and grows in. */
    public static void startAccostSendAnimation(View view) {
        startAccostAnimation(view, dpToPx(120));
    }

    /** The greeting received drops in from above and grows in. */
    public static void startAccostReceiveAnimation(View view) {
        startAccostAnimation(view, -dpToPx(120));
    }

    private static void startAccostAnimation(View view, float fromY) {
        if (view == null) return;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setDuration(500);
        set.start();
    }
}
