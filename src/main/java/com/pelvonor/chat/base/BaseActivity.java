package com.pelvonor.chat.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * Base of the app's screens. On top of RootActivity it:
 * - keeps the content below the status bar (hideStatusBar lets a screen draw behind it);
 * - hands the ACTION_LOGIN local broadcast to loginMsgReceive while the screen exists;
 * - calls protectApp when the system rebuilds a screen in a new process (the app was killed in
 *   the background), where a screen may restart the app from its start screen.
 */
public abstract class BaseActivity extends RootActivity {

    /** Set once a screen of this process has opened without saved state. */
    private static boolean openedFresh;

    /** Screens here close by the back key only; the switch is recorded. */
    protected boolean swipeBackEnable = true;

    /** A screen that lays its own content under the status bar sets this false before onCreate. */
    protected boolean custom_status_bar = true;

    /** The screen's content frame. */
    protected View mainView;

    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginMsgReceive(context, intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(MyApplication.applicationContext)
                .registerReceiver(loginReceiver, new IntentFilter(BroadCastAction.ACTION_LOGIN));
        mainView = findViewById(android.R.id.content);
        if (custom_status_bar) {
            initStatusBar();
        }
        if (savedInstanceState == null) {
            openedFresh = true;
        } else if (!openedFresh) {
            protectApp();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(MyApplication.applicationContext).unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** By default the content starts below the status bar. */
    protected void initStatusBar() {
        showStatusBar();
    }

    /** The content reaches up behind the (transparent) status bar. */
    public void hideStatusBar() {
        setContentTopPadding(0);
    }

    /** The content starts below the status bar. */
    public void showStatusBar() {
        setContentTopPadding(OtherUtils.getStatusBarHeight(this));
    }

    public void setStatusBarColor(@ColorInt int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setStatusBarStyle(@ColorInt int statusBarColor, boolean isFullScreen, boolean isDarkFont) {
        setStatusBarColor(statusBarColor);
        if (isFullScreen) {
            hideStatusBar();
        } else {
            showStatusBar();
        }
        setStatusBarIconAndTextStyle(isDarkFont ? StatusBarIconAndTextStyle.DARK : StatusBarIconAndTextStyle.LIGHT);
    }

    private void setContentTopPadding(int top) {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), top, content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    /**
     * Called in onCreate when this screen is rebuilt from saved state in a process that has not
     * opened any screen fresh. Screens that cannot run without the state of a normal start override
     * it; by default the screen goes on.
     */
    protected void protectApp() {
    }

    /** A login finished (ACTION_LOGIN). Screens that react to it override this. */
    protected void loginMsgReceive(Context context, Intent intent) {
    }

    /** Screens whose menus follow the server's configuration reload them here. */
    protected void reloadMenuConfig() {
    }
}
