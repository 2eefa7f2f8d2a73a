/*
 * Shows the incoming-call pop-up on a settings screen by pushing telegrams through the test
 * server, then taps its buttons, presses back or lets time pass, and reads what the server
 * recorded. systemPop builds a "pop" telegram for one user, pushedCall sends a "coin_chat_to"
 * telegram, and shownPop waits until the application's latest popup window is showing. The
 * server's call_pops table, keyed by message id, keeps each pop's answer in "action".
 * call_pop_cancels and call_chats keep the cancels and the calls. Each test first resets the
 * shared AVChatManager to idle and not checking.
 */
package com.pelvonor.chat.refactor.module.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.pelvonor.chat.PushAppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The incoming call pop-up, pushed by the server (a system pop or another user's call) or from the debug dialog. */
public class AvChatToPopupWindowSYTest extends PushAppTest {
    private SettingActivity screen;

    @Before
    public void idle() {
        AVChatManager.INSTANCE.getAvChatStatusLiveData().setValue(AVChatManager.Status.IDLE);
        AVChatManager.INSTANCE.setCheckingCall(false);
    }

    private void onScreen(int uid) {
        savedLogin(uid);
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** User uid on a screen of the app, with the server's system pop offering user from ringing. */
    private PopupWindow systemPop(int uid, int from) {
        // The pop carries the caller's uid as a string and offers a video chat.
        return systemPop(uid, from, String.valueOf(from), "video");
    }

    /** The same, with the pop's uid and chat type given. */
    private PopupWindow systemPop(int uid, int from, String popUid, String chatType) {
        onScreen(uid);
        JsonObject user = server.db().user(from);
        JsonObject list = new JsonObject();
        list.addProperty("uid", popUid);
        list.addProperty("nickname", user.get("nickname").getAsString());
        list.addProperty("avatar", user.get("avatar").getAsString());
        // The name and avatar are the test server's own for from. The price texts are fixed, and
        // "video_chat_jia_text" is the one the tests expect shown in brackets.
        list.addProperty("video_chat_jia_text", "300金币/分钟");
        list.addProperty("video_chat_money_text", "120积分/分钟");
        list.addProperty("chat_type", chatType);
        JsonObject data = new JsonObject();
        data.addProperty("broad_cast", "IncomingCall");
        data.add("list", list);
        data.addProperty("auto_hidden", 30);
        JsonObject telegram = new JsonObject();
        telegram.addProperty("type", "pop");
        telegram.add("data", data);
        // The server records this pop under message id "pop1", which the accept and refuse tests
        // look up.
        post(0, "push/send", "to_uid", String.valueOf(uid), "telegram", telegram.toString());
        return shownPop();
    }

    /** The server pushes user 10003 a call from 10001 in popStyle, with a preview video. */
    private void pushedCall(String popStyle) {
        // The nested data names the pop style, a video call and a preview file. The centered and
        // unknown-style tests show that the style decides how the call is shown.
        post(0, "push/send", "to_uid", "10003", "telegram", "{\"type\":\"coin_chat_to\",\"data\":{\"uid\":\"10001\",\"nickname\":\"小雨\","
                + "\"data\":{\"popStyle\":\"" + popStyle + "\",\"type\":\"video\",\"showFilename\":\"preview.mp4\"}}}");
    }

    private PopupWindow shownPop() {
        // Waits until the latest popup is both present and showing, so the test only receives a
        // window that is on screen.
        until(() -> latestPop() != null && latestPop().isShowing());
        return latestPop();
    }

    private static PopupWindow latestPop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private JsonObject pop(String msgId) {
        // The table is created empty on first use, so an unknown id gives null.
        // debugSampleHidesItselfAfterAutoHidden waits on that.
        return server.db().<Map<String, JsonObject>>table("call_pops", HashMap::new).get(msgId);
    }

    private List<JsonObject> table(String name) {
        return server.db().table(name, ArrayList::new);
    }

    @Test
    public void acceptCallsTheOfferedUserAndTellsTheServer() {
        PopupWindow window = systemPop(10003, 10001);
        String shown = texts(window.getContentView());
        assertTrue(shown, shown.contains("小雨") && shown.contains("(300金币/分钟)"));

        // Accepting starts AVChatNewActivity for the offered uid, closes the pop, reports action
        // "1" for pop1 and places a call whose to_uid is the caller.
        tap(window.getContentView().findViewById(R.id.connectLayout));
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(AVChatNewActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(10001, call.getIntExtra("uid", 0));
        assertFalse(window.isShowing());
        until(() -> pop("pop1").has("action"));
        assertEquals("1", pop("pop1").get("action").getAsString());
        assertEquals(10001, table("call_chats").get(0).get("to_uid").getAsInt());
    }

    @Test
    public void refuseCancelsThePopOnTheServer() {
        PopupWindow window = systemPop(10003, 10001);
        tap(window.getContentView().findViewById(R.id.refuseLayout));

        // Refusing shows a toast, closes the pop, sends the caller a cancel of type "2" and
        // reports action "0" for the pop.
        assertEquals("你已拒绝", ShadowToast.getTextOfLatestToast());
        assertFalse(window.isShowing());
        until(() -> table("call_pop_cancels").size() == 1 && pop("pop1").has("action"));
        assertEquals("2", table("call_pop_cancels").get(0).get("type").getAsString());
        assertEquals(10001, table("call_pop_cancels").get(0).get("to_uid").getAsInt());
        assertEquals("0", pop("pop1").get("action").getAsString());
    }

    @Test
    public void backRefusesToo() {
        PopupWindow window = systemPop(10003, 10001);
        // Back on the screen is handled like refusing: the pop closes and a type "2" cancel is
        // sent.
        screen.getOnBackPressedDispatcher().onBackPressed();

        assertFalse(window.isShowing());
        until(() -> table("call_pop_cancels").size() == 1 && pop("pop1").has("action"));
        assertEquals("2", table("call_pop_cancels").get(0).get("type").getAsString());
    }

    /** User 10003 on the settings screen rings the debug dialog's sample call pop. */
    private PopupWindow debugSample() {
        onScreen(10003);
        // The debug dialog's redDialog button rings a fixed sample pop: caller demo_user_a at 3000
        // coins a minute, message id "314", caller uid 10775.
        tap(screen.findViewById(R.id.debug_setting_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.redDialog));
        return shownPop();
    }

    @Test
    public void debugSampleHidesItselfAfterAutoHidden() {
        PopupWindow window = debugSample();
        String shown = texts(window.getContentView());
        assertTrue(shown, shown.contains("demo_user_a") && shown.contains("(3000金币/分钟)"));

        // Advances the main looper by 99 seconds so that the sample's auto-hide delay runs out.
        // The pop then closes with the toast "对方已取消" and a type "1" cancel, not refusal's "2", and
        // still reports action "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(99));
        assertFalse(window.isShowing());
        assertEquals("对方已取消", ShadowToast.getTextOfLatestToast());
        until(() -> table("call_pop_cancels").size() == 1 && pop("314") != null);
        assertEquals("1", table("call_pop_cancels").get(0).get("type").getAsString());
        assertEquals(10775, table("call_pop_cancels").get(0).get("to_uid").getAsInt());
        assertEquals("0", pop("314").get("action").getAsString());
    }

    @Test
    public void anotherUsersCallRingsAndRefusingEndsIt() {
        onScreen(10003);
        // Here the call comes from user 10001 through coin/chat-to rather than a push. Refusing it
        // marks the server's call record refused and leaves the manager idle.
        assertEquals("ok", post(10001, "coin/chat-to", "to_uid", "10003", "type", "video").get("status").getAsString());
        PopupWindow window = shownPop();
        String shown = texts(window.getContentView());
        assertTrue(shown, shown.contains("小雨") && shown.contains("(300金币/分钟)"));

        tap(window.getContentView().findViewById(R.id.refuseLayout));
        until(() -> "refused".equals(table("call_chats").get(0).get("state").getAsString()));
        assertTrue(AVChatManager.INSTANCE.isIdle());
    }

    @Test
    public void aVoiceRecommendationPlacesAVoiceCall() {
        post(10003, "coin/chat-to", "to_uid", "10001", "type", "video"); // after a video chat a voice call may follow
        // With chat_type "voice", accepting must start the call screen with type "voice".
        PopupWindow window = systemPop(10003, 10001, "10001", "voice");
        tap(window.getContentView().findViewById(R.id.connectLayout));
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("voice", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void aPopWithoutAUidNumberStillReportsTheAnswer() {
        // An empty pop uid must still let accepting report action "1" for the pop.
        PopupWindow window = systemPop(10003, 10001, "", "video");
        tap(window.getContentView().findViewById(R.id.connectLayout));
        until(() -> pop("pop1").has("action"));
        assertEquals("1", pop("pop1").get("action").getAsString());
    }

    @Test
    public void theVideoPreviewIsReleasedWithThePop() {
        PopupWindow window = debugSample();
        // The preview player is taken before refusing, then checked to be released once the pop
        // closes.
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) window.getContentView().findViewById(R.id.playView)).getPlayer();
        tap(window.getContentView().findViewById(R.id.refuseLayout));
        assertTrue(player.isReleased());
    }

    @Test
    public void aCenteredCallShowsItsPreviewVideo() {
        onScreen(10003);
        pushedCall("small_window_style_centered");
        PlayerView video = shownPop().getContentView().findViewById(R.id.playView);
        until(() -> video.getPlayer() != null && video.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCallInAnUnknownStyleLeavesTheNextOneFreeToRing() {
        onScreen(10003);
        // An empty popStyle is not a known style. The full-screen call pushed after it must still
        // ring and show its caller.
        pushedCall("");
        pushedCall("full_screen_style");
        assertTrue(texts(shownPop().getContentView()).contains("小雨"));
    }
}
