package com.pelvonor.chat.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app started again after a login opens the main screen with the saved user. */
public class SplashActivityTest extends AppTest {
    @Test
    public void aSavedLoginOpensMainWithThatUser() throws Exception {
        // a login (one-key, with user 10003's SIM)
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setLine1Number("13800000003");
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        tap(login.findViewById(R.id.btn_quick_login));
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();

        // a new process: only what was saved is left
        for (Class<?> c : new Class<?>[]{PreferenceManager.class, UserHelper.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        int before = server.log().size();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(10003, PreferenceManager.getInstance().getUserId());
        // the main screen's requests go as that user on each request path: Volley, the Requester, Retrofit
        List<String> asUser = List.of("GET user/info uid=10003", "POST pop/list uid=10003", "GET make-friend/broadcast-list uid=10003");
        until(() -> server.log().subList(before, server.log().size()).containsAll(asUser));
    }
}
