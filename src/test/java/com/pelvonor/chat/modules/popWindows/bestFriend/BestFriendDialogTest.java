/*
 * Tests the three best-friend pops a server push raises for user 10003. The pushed helper opens
 * one activity on first use, sends a "pop" telegram through the local server, waits for the dialog
 * fragment under its tag and returns its Dialog. Each test then taps the dialog's button and
 * checks that the fragment is gone, along with any effect on the server: a recorded action, a gift
 * log or a chat message.
 */
package com.pelvonor.chat.modules.popWindows.bestFriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.pelvonor.chat.PushAppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.me.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** The best-friend pops the server pushes. */
public class BestFriendDialogTest extends PushAppTest {
    /**
     * Activity the pops land on; created lazily by pushed, or set beforehand by a test that needs
     * a different screen.
     */
    private FragmentActivity screen;

    /** User 10003 on a screen of the app gets a pop; its dialog once shown under tag. */
    private Dialog pushed(String tag, String data) {
        // Only the first call logs in and opens SettingActivity; a screen set earlier, such as the
        // chat in the third test, is kept.
        if (screen == null) {
            savedLogin(10003);
            screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        }
        // Sent as uid 0; data is spliced in raw, so it must already be valid JSON.
        post(0, "push/send", "to_uid", "10003", "telegram", "{\"type\":\"pop\",\"data\":" + data + "}");
        until(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void bestFriendTellsTheServerWhichButton() {
        Dialog dialog = pushed("BestFriendDialog", "{\"broad_cast\":\"BestFriend\",\"title\":\"你和小雨成为了密友\"}");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("你和小雨成为了密友"));

        // The voice button dismisses the pop and reports action "2" on the server's pop record
        // pop1.
        tap(dialog.findViewById(R.id.tvVoiceBtn));
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("BestFriendDialog"));
        // The same map is polled below, so the wait ends only when the action field shows up in
        // it.
        Map<String, JsonObject> pops = server.db().table("call_pops", HashMap::new);
        until(() -> pops.get("pop1").has("action"));
        assertEquals("2", pops.get("pop1").get("action").getAsString());
    }

    @Test
    public void requireBestFriendCloses() {
        // The list carries the user who asked, 小雨 (10001); only the title and text are checked on
        // screen.
        Dialog dialog = pushed("RequireBestFriendDialog", "{\"broad_cast\":\"RequireBestFriend\",\"title\":\"想和你成为密友\","
                + "\"text\":\"送Ta一个礼物吧\",\"button\":\"知道了\",\"list\":{\"uid\":10001,\"nickname\":\"小雨\"}}");
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("想和你成为密友") && shown.contains("送Ta一个礼物吧"));

        tap(dialog.findViewById(R.id.tvBtn));
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("RequireBestFriendDialog"));
    }

    @Test
    public void newRequireBestFriendSendsTheGiftInTheChat() {
        savedLogin(10003);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // toChat only starts the activity; the chat is then built from the captured intent and
        // made the screen, so pushed skips its SettingActivity.
        ChatActivity.toChat(settings, "10001", "小雨", "");
        screen = Robolectric.buildActivity(ChatActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The gift in list has id "1", named 玫瑰, price "10".
        Dialog dialog = pushed("NewRequireBestFriendDialog", "{\"broad_cast\":\"NewRequireBestFriend\",\"title\":\"成为密友\","
                + "\"button\":\"送出\",\"list\":{\"id\":\"1\",\"name\":\"玫瑰\",\"filename\":\"gift/1.png\",\"price\":\"10\"}}");

        // Confirming sends the gift: the pop closes, a "[礼物]" row appears in the chat and the
        // server logs a gift-log/create for 10003.
        tap(dialog.findViewById(R.id.tvBtn));
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("NewRequireBestFriendDialog"));
        until(() -> texts(screen.findViewById(R.id.chatMessageList)).contains("[礼物]"));
        until(() -> server.log().stream().anyMatch(l -> l.contains("gift-log/create uid=10003")));
    }
}
