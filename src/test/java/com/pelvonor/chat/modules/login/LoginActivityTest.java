/*
 * Exercises the login screen as reached from the splash screen, against the test server. WeChat
 * login is answered through WXEntryActivity, and one-key login reads the emulated SIM. QQ login
 * uses an account bound in the server's database, and further tests cover the captcha flags the
 * server hands out and the agreement pages. Each test reaches LoginActivity through loginScreen,
 * taps a button, then checks the next started screen, the user id and token in PreferenceManager,
 * and the server's request log.
 */
package com.pelvonor.chat.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelrezo.shengyue.wxapi.WXEntryActivity;
import com.pelrezo.shengyue.wxapi.WeChat;
import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5Activity;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** WeChat, one-key and QQ login, the captcha, and the agreements. */
public class LoginActivityTest extends AppTest {

    // ---- WeChat

    @Test
    public void weChatAbsentShowsTheAppsMessage() {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.btn_wx));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // With no WeChat only the toast appears; no screen is started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatsCodeLogsInOnceAndOpensMain() {
        // Unlike the test above, WeChat.installed runs first, and the same tap then starts an
        // intent into WeChat's package.
        WeChat.installed();
        server.db().bindLogin("wx:wx-code-1", 10003); // the code WeChat hands back for user 10003's account
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.btn_wx));
        Intent request = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The auth request travels in the intent's extras; SendAuth.Req rebuilds it from them so
        // the scope can be read.
        assertEquals("snsapi_userinfo", new SendAuth.Req(request.getExtras()).scope);
        tap(login.findViewById(R.id.btn_wx)); // asked twice: still one receiver, so one login
        // Drains the second request so that nextScreen later sees only the screen opened after the
        // answer.
        shadowOf(login).getNextStartedActivity();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        // ERR_OK with the code bound to 10003 above makes a successful answer.
        resp.state = "wx_login";
        // WeChat.answer builds the intent WXEntryActivity is started with; the entry screen must
        // finish at once after handling it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(resp, WXEntryActivity.class)).setup().get();
        assertTrue(entry.isFinishing());

        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(10003, PreferenceManager.getInstance().getUserId());
        // Exactly one POST user/login line: the double tap above must not lead to two logins.
        assertEquals(1, server.log().stream().filter(l -> l.startsWith("POST user/login ")).count());
    }

    // ---- one-key login

    @Test
    public void oneKeyLoginWithTheSimsNumberOpensMain() {
        // The SIM's number is the one the asserts below expect to resolve to user 10003.
        sim("46000", "13800000003");
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.btn_quick_login));
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(10003, PreferenceManager.getInstance().getUserId());
        // The saved token must map to the same uid on the server, not just the stored id.
        assertEquals(10003, server.db().uidOfToken(PreferenceManager.getInstance().getToken()));
    }

    @Test
    public void oneKeyFailureFallsBackToPhoneLogin() {
        sim("46000", ""); // a carrier but no number: the carrier SDK answers with its failure code
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.btn_quick_login));
        // On failure the phone screen is started, the login screen finishes and the user id stays
        // 0.
        assertEquals(PhoneLoginActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());
        assertEquals(0, PreferenceManager.getInstance().getUserId());
    }

    // ---- QQ

    @Test
    public void qqLoginOpensMain() {
        // Binds the device's QQ openid to 10001, so the tap below resolves to that user.
        qqAccountOf(10001);
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.btn_qq));
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(10001, PreferenceManager.getInstance().getUserId());
    }

    // ---- the captcha

    @Test
    public void captchaTicketGoesWithTheSmsRequest() {
        captcha("phone");
        LoginActivity login = loginScreen();
        // Waits until the phone captcha flag has reached PreferenceManager, so the phone screen
        // opened below sees it.
        until(() -> "1".equals(PreferenceManager.getInstance().getShowCaptchaPhone()));
        tap(login.findViewById(R.id.btn_phone));
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) phone.findViewById(R.id.et_phoneNum)).setText("13912345678");
        tap(phone.findViewById(R.id.tv_get_code));
        until(() -> smsCode("13912345678") != null); // the server sends no code without the captcha's ticket
    }

    @Test
    public void qqLoginNeedsTheCaptchaOnceTheServerAsks() {
        qqAccountOf(10001);
        LoginActivity stale = loginScreen(); // read the flags while the server asked for no captcha
        // A GET user/info line marks that the screen's start-up requests were answered, so the
        // flags it holds predate the captcha change below.
        until(() -> server.log().stream().anyMatch(l -> l.startsWith("GET user/info ")));
        captcha("qq");
        // Tapped on the stale screen: the toast, no started screen and user id 0 show the QQ login
        // was refused.
        tap(stale.findViewById(R.id.btn_qq));
        until(() -> "请先完成安全验证".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(stale).getNextStartedActivity());
        assertEquals(0, PreferenceManager.getInstance().getUserId());

        // A new login screen rereads the flags; once the QQ flag is 1, the same tap logs in as
        // 10001.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        until(() -> "1".equals(PreferenceManager.getInstance().getShowCaptchaQq()));
        tap(login.findViewById(R.id.btn_qq));
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(10001, PreferenceManager.getInstance().getUserId());
    }

    // ---- agreement and privacy, on both login screens

    @Test
    public void agreementsOpenTheWebScreenOnTheAssetHost() throws Exception {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.userAgreementButton));
        // webPage returns the page's body, and the assert looks for the agreement's title in it.
        assertTrue(webPage(shadowOf(login).getNextStartedActivity()).contains("用户协议"));
        tap(login.findViewById(R.id.btn_phone));
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        tap(phone.findViewById(R.id.privacyAgreementButton));
        assertTrue(webPage(shadowOf(phone).getNextStartedActivity()).contains("隐私政策"));
    }

    // ---- helpers

    /** From the launcher to the login screen. */
    private LoginActivity loginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's next started intent is the one that opens the login screen.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The class name of the next screen the login screen opens, once it opens one. */
    private String nextScreen(LoginActivity login) {
        // peek leaves the intent queued; get then takes it, so a later getNextStartedActivity sees
        // only screens started after it.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    /** The device's SIM: its carrier (MCC+MNC) and number ("" = none). */
    private static void sim(String operator, String number) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(operator);
        // An empty number leaves the SIM with a carrier but no line number.
        shadowOf(tm).setLine1Number(number);
    }

    /** The QQ account signed in on this device (the QQ stand-in keeps its openid) belongs to user uid. */
    private void qqAccountOf(int uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("qq_connect_standin", Context.MODE_PRIVATE)
                .edit().putString("openid", "QQ" + uid).commit();
        // The key "qq:" plus the openid is bound to uid in the server's login table.
        server.db().bindLogin("qq:QQ" + uid, uid);
    }

    /** The server asks for the captcha before a login of this way (phone, wx, qq). */
    private void captcha(String way) {
        // Holds the database object's lock while changing its settings JSON, so the change does
        // not interleave with other code synchronized on it.
        synchronized (server.db()) {
            ((JsonObject) server.db().settings().get("show_captcha")).addProperty(way, "1");
        }
    }

    /** Opens the web screen the Intent names; checks it loads its URL from the asset host; returns the page. */
    private String webPage(Intent intent) throws Exception {
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra(H5Activity.EXTRA_URL);
        // The URL is the assert's message, so a failure shows which URL was wrong.
        assertTrue(url, url.startsWith(server.assetUrl()));
        H5Activity web = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        // The WebView's shadow records the last URL loaded, and it must be the one the intent
        // carried.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Fetches the page over the network directly, because the shadowed WebView does not render
        // it; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
