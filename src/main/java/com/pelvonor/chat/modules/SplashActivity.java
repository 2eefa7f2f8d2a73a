package com.pelvonor.chat.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper;

import kotlin.Unit;

/**
 * Launcher. Without a saved login it opens the login screen, with one it connects the messaging
 * service and opens the main screen; the extra
 * "identify" (the chat a push notification points at) is handed on to MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.initCachePath();
        if (PreferenceManager.getInstance().getUserId() == 0) {
            LoginActivity.toLogin(this, false, false, () -> {
                finish();
                return Unit.INSTANCE;
            });
            return;
        }
        // a saved login: the messaging connection opens with the stored IM token (fetched when none)
        RongCloudHelper.INSTANCE.login(true, null);
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().hasExtra("identify")) {
            intent.putExtra("identify", getIntent().getStringExtra("identify"));
        }
        startActivity(intent);
        finish();
    }
}
