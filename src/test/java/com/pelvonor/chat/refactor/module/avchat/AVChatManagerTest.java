/*
 * Drives AVChatManager.call from a settings screen against the test server and checks which calls
 * the check lets through, which toast it shows and which screen it opens. Each test first resets
 * the shared singleton manager to idle and not checking, so a call from an earlier test cannot
 * leave it busy. call() reuses one screen within a test and waits until the callback has written
 * its answer.
 */
package com.pelvonor.chat.refactor.module.avchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

/** The call check (coin/chat-to) behind every call: who may call, and when a voice call may follow. */
public class AVChatManagerTest extends AppTest {
    private SettingActivity screen;
    private final String[] result = new String[1];

    @Before
    public void idle() {
        AVChatManager.INSTANCE.getAvChatStatusLiveData().setValue(AVChatManager.Status.IDLE);
        AVChatManager.INSTANCE.setCheckingCall(false);
    }

    /** uid calls to; the callback's (success, isVip) as "true/false". */
    private String call(int uid, int to, String type) {
        savedLogin(uid);
        if (screen == null) screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Cleared before each call so that until() waits for this call's callback and not for the
        // previous answer.
        result[0] = null;
        AVChatManager.INSTANCE.call(screen, to, "", "", type, "", (ok, vip) -> {
            // Stored as "ok/vip"; for example, a refused call by a caller for whom the callback
            // reports true gives "false/true".
            result[0] = ok + "/" + vip;
            return Unit.INSTANCE;
        });
        until(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void aManNeedsCoinsForAMinute() {
        // 299 coins fail and 300 pass, so 300 is the least the check accepts for user 10003's
        // video call. The balance lives in the test server's database.
        server.db().set(10003, "coins", "299");
        assertEquals("false/false", call(10003, 10001, "video"));
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast());
        Intent recharge = shadowOf(screen).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());

        server.db().set(10003, "coins", "300");
        assertEquals("true/false", call(10003, 10001, "video"));
    }

    @Test
    public void aWomanMustBeARealPerson() {
        assertEquals("false/false", call(10004, 10003, "video"));
        assertEquals("完成真人认证后才能发起通话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoiceCallFollowsAVideoCallOnly() {
        assertEquals("false/true", call(10001, 10003, "voice"));
        assertEquals("和Ta视频聊天后才能语音聊天哦", ShadowToast.getTextOfLatestToast());

        assertEquals("true/false", call(10001, 10003, "video"));
        // The video call leaves the manager busy, so resetting it lets the voice call pass the
        // check.
        idle();
        assertEquals("true/false", call(10001, 10003, "voice"));
        assertEquals("voice", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
    }
}
