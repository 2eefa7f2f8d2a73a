/*
 * Walks from the splash and login screens to PhoneLoginActivity and asks the test server to send
 * an SMS code for PHONE. It then submits either that code or a different one. The right code
 * creates a new user with this phone and gender 0, and leads to GenderSelectActivity. A wrong code
 * keeps the screen open, shows the server's error, and logs no one in.
 */
package com.pelvonor.chat.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.GenderSelectActivity;
import com.pelvonor.chat.modules.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Phone login with the SMS code the server sends. */
public class PhoneLoginTest extends AppTest {
    private static final String PHONE = "13912345678";

    /** From the launcher: the login screen, its phone button, then the phone screen with a code requested. */
    private PhoneLoginActivity phoneScreenWithCode() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        tap(login.findViewById(R.id.btn_phone));
        Intent next = shadowOf(login).getNextStartedActivity();
        // The login screen's phone button must open PhoneLoginActivity, or the rest of the walk is
        // meaningless.
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.et_phoneNum)).setText(PHONE);
        tap(screen.findViewById(R.id.tv_get_code));
        // Returns only once the server holds a code for PHONE, so the tests can read it back with
        // smsCode.
        until(() -> smsCode(PHONE) != null);
        return screen;
    }

    @Test
    public void newUserLogsInWithTheSmsCode() {
        PhoneLoginActivity screen = phoneScreenWithCode();
        ((EditText) screen.findViewById(R.id.et_code)).setText(smsCode(PHONE));
        tap(screen.findViewById(R.id.tv_phoneLogin_sure));

        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(GenderSelectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The saved user id must name a user the login created on the server.
        JsonObject user = server.db().user(PreferenceManager.getInstance().getUserId());
        assertNotNull(user);
        assertEquals(PHONE, user.get("phone").getAsString());
        assertEquals(0, user.get("gender").getAsInt());
        // The saved token must map on the server to that same user's uid.
        assertEquals(user.get("uid").getAsInt(), server.db().uidOfToken(PreferenceManager.getInstance().getToken()));
    }

    @Test
    public void wrongCodeShowsTheServersErrorAndStays() {
        PhoneLoginActivity screen = phoneScreenWithCode();
        // Picks a code other than the one sent: 0000, unless the sent code is 0000, in which case
        // 1111.
        String wrong = smsCode(PHONE).equals("0000") ? "1111" : "0000";
        ((EditText) screen.findViewById(R.id.et_code)).setText(wrong);
        tap(screen.findViewById(R.id.tv_phoneLogin_sure));

        until(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // No next screen and user id 0: the wrong code logged no one in.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, PreferenceManager.getInstance().getUserId());
        // A loginUid of 0 means no login was bound to this phone.
        assertEquals(0, server.db().loginUid("phone:" + PHONE));
    }
}
