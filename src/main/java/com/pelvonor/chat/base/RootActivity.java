/*
 * Base activity that, in onCreate, writes a max-aspect value into the app metadata, makes the
 * status and navigation bars transparent with content laid out behind them, records the screen
 * height, and registers itself with ServiceErrorController so that service errors reach
 * handleError. onDestroy unregisters it. setMaxAspect and setWindowAttributes run before
 * super.onCreate, and registration is paired with onDestroy, so a subclass that overrides either
 * lifecycle method must call super.
 */
package com.pelvonor.chat.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.refactor.troll.ServiceErrorController;
import com.pelvonor.chat.refactor.troll.error.ApiErrorObserver;
import com.pelvonor.chatlibrary.util.ActivityFixO;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RootActivity extends AppCompatActivity implements ApiErrorObserver {

    /**
     * Height in pixels, set only in onCreate; it reads 0 before then.
     */
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setMaxAspect();
        setWindowAttributes();
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        // getRealSize reports the whole display, including the system bar areas, which matches the
        // edge-to-edge layout set above; older versions fall back to display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            screenHeight = point.y;
        } else {
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
        ServiceErrorController.getInstance().registerObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceErrorController.getInstance().unregisterObserver(this);
    }

    @Override
    public void handleError(int code, String msg, String errorCode, String extras) {
        // Only the extras string is used: it is parsed as JSON and handed to
        // MySingleton.showErrorCode, and a parse failure is printed and otherwise ignored.
        if (extras != null) {
            try {
                MySingleton.showErrorCode(new JSONObject(extras), "");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

        }
    }

    protected void setWindowAttributes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On Lollipop and later the bars are drawn transparent over content laid out behind
            // them, and the LIGHT style clears any dark-icon flag; on KitKat only the translucent
            // flags are available, and older versions are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle.LIGHT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    private void setMaxAspect() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception ignored) {

        }
        // The lookup can fail or return no metadata bundle, and in either case nothing is written.
        if (appInfo != null && appInfo.metaData != null) {
            Bundle bundle = appInfo.metaData;
            bundle.putString("android.max_aspect", "2.1");
        }
    }

    public enum StatusBarIconAndTextStyle {
        LIGHT,
        DARK
    }

    public void setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (style == StatusBarIconAndTextStyle.DARK) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
