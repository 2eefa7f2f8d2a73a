/*
 * Checks how RongCloudHelper connects to the IM, both through the app's own screens and through
 * the test server's request log. With a saved login, the splash screen goes straight to
 * MainActivity. A phone login goes from splash to login to phone login with an SMS code. Both
 * paths must end with connect requests logged for uid 10001. logged matches log lines by prefix,
 * and connected() is called before the waits on the log. Two further tests call the helper
 * directly: clearing while logged out, and logging in with a saved token.
 */
package com.pelvonor.chat.refactor.module.rongim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.login.PhoneLoginActivity;
import com.pelvonor.chat.modules.main.MainActivity;

import com.pelvonor.chat.refactor.manager.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import io.rong.imlib.RongIMClient;
import kotlin.Unit;

/** The IM connects after a login and on a start with a saved login. */
public class RongCloudHelperTest extends ImTest {

    private boolean logged(String line) {
        return server.log().stream().anyMatch(l -> l.startsWith(line));
    }

    @Test
    public void aStartWithASavedLoginConnectsAndReceives() {
        savedLogin(10001);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        connected();
        until(() -> logged("POST im/connect uid=10001") && logged("POST im/receive uid=10001"));

        // the receiver init registered hears another user's message: the messages tab's badge counts it
        sendAs(10003, 10001, "你好");
        TextView badge = main.findViewById(R.id.msgUnread);
        // The badge may update some time after the message arrives, so the test polls until it is
        // visible with a count of 1.
        until(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
    }

    @Test
    public void aPhoneLoginConnectsTheNewSession() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        tap(login.findViewById(R.id.btn_phone));
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) phone.findViewById(R.id.et_phoneNum)).setText("13800000001");
        // Requesting a code makes the test server store one for the number, which smsCode then
        // reads back.
        tap(phone.findViewById(R.id.tv_get_code));
        until(() -> smsCode("13800000001") != null);
        ((EditText) phone.findViewById(R.id.et_code)).setText(smsCode("13800000001"));
        tap(phone.findViewById(R.id.tv_phoneLogin_sure));

        connected();
        // A fresh phone login fetches an IM token from user/get-rong-token before connecting.
        until(() -> logged("GET user/get-rong-token uid=10001") && logged("POST im/connect uid=10001"));
    }

    private long easeLogs(String start) {
        return ShadowLog.getLogsForTag("ease").stream().filter(l -> l.msg.startsWith(start)).count();
    }

    @Test
    public void clearingByTagWhileDisconnectedFailsOnce() {
        // Logging the client out first leaves it disconnected, so both calls below are expected to
        // fail.
        RongIMClient.getInstance().logout();
        RongCloudHelper.INSTANCE.markAllMessagesUnread(false);
        RongCloudHelper.INSTANCE.clearAllConversation(false);
        // Waits one full second of wall time so any repeated attempt would have logged; exactly
        // one "ease" line each shows each failure is logged once.
        long second = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > second);
        assertEquals(1, easeLogs("markAllMessagesUnread"));
        assertEquals(1, easeLogs("clearAllConversation"));
    }

    @Test
    public void aLoginWithTheSavedTokenAnswersItsCallback() {
        savedLogin(10001);
        // The saved token is the server's token for 10001 joined to the server URL by "@".
        // login(true, ...) must then call back with true.
        PreferenceManager.getInstance().setImToken(server.db().issueToken(10001) + "@" + server.url());
        Boolean[] result = {null};
        RongCloudHelper.INSTANCE.login(true, ok -> {
            result[0] = ok;
            return Unit.INSTANCE;
        });
        until(() -> Boolean.TRUE.equals(result[0]));
    }
}
