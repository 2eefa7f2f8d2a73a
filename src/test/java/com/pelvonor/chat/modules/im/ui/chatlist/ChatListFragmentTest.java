package com.pelvonor.chat.modules.im.ui.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The conversation list of the messages tab. */
public class ChatListFragmentTest extends ImTest {

    /** The messages tab of 10001 after 阿杰 (10003) and then 木子 (10005) wrote to her. */
    private MainActivity twoChats() {
        sendAs(10003, 10001, "你好");
        sendAs(10005, 10001, "在吗");
        MainActivity main = messagesTab(10001);
        until(() -> rows(main) == 2 && !row(main, 0, R.id.chatContent).isEmpty());
        return main;
    }

    private static ViewGroup list(MainActivity main) {
        layout(main);
        return main.findViewById(R.id.chatList);
    }

    private static int rows(MainActivity main) {
        return list(main).getChildCount();
    }

    /** The text of the view id in row i, "" when it is hidden. */
    private static String row(MainActivity main, int i, int id) {
        TextView v = list(main).getChildAt(i).findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /** The view id of the open chat menu (a dialog of the messages tab). */
    private static View menuItem(MainActivity main, int id) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            Fragment menu = tab.isAdded() ? tab.getChildFragmentManager().findFragmentByTag("ChatMenuListDialog") : null;
            if (menu != null) return ((DialogFragment) menu).requireDialog().findViewById(id);
        }
        throw new AssertionError("the chat menu is not open");
    }

    /**
     * A user acts later: the tab's first load and the receive event's reload, which run together, are
     * both in once the server has had no request for a second.
     */
    private void bothFirstLoadsIn() {
        int[] quiet = {-1, 0};
        until(() -> {
            int size = server.log().size();
            quiet[1] = size == quiet[0] ? quiet[1] + 1 : 0;
            quiet[0] = size;
            return quiet[1] >= 20;
        });
    }

    private int unread(int uid, int peer) {
        return post(uid, "im/unread", "target", peer).get("data").getAsInt();
    }

    @Test
    public void rowsShowNameLastMessageTimeAndUnreadLatestFirst() {
        MainActivity main = twoChats();
        assertEquals("木子", row(main, 0, R.id.chatNickname));
        assertEquals("在吗", row(main, 0, R.id.chatContent));
        assertEquals("1", row(main, 0, R.id.chatUnread));
        assertFalse(row(main, 0, R.id.chatTime).isEmpty());
        assertEquals("阿杰", row(main, 1, R.id.chatNickname));
        assertEquals("你好", row(main, 1, R.id.chatContent));
    }

    @Test
    public void pinMovesARowFirstAndDeleteTakesItOut() {
        MainActivity main = twoChats();
        tap(list(main).getChildAt(1).findViewById(R.id.chatTop));
        until(() -> "阿杰".equals(row(main, 0, R.id.chatNickname)) && "取消置顶".equals(row(main, 0, R.id.chatTop)));

        tap(list(main).getChildAt(1).findViewById(R.id.chatDelete));
        until(() -> rows(main) == 1);
        assertEquals("阿杰", row(main, 0, R.id.chatNickname));
        assertTrue(post(10001, "im/conversation", "target", 10005).get("data").isJsonNull());
    }

    @Test
    public void aDoubleTapOnTheTabScrollsToTheFirstUnreadChat() {
        // forty chats, all read but the fifth oldest (a row far below the screen)
        for (int i = 0; i < 40; i++) {
            String peer = String.valueOf(20001 + i);
            String msg = "{\"uid\":\"" + peer + "\",\"nickname\":\"访客" + i + "\",\"to_uid\":\"10001\","
                    + "\"data\":{\"data_type\":\"text\",\"content\":\"消息" + i + "\"}}";
            post(10001, "im/insert", "target", peer, "send", 0, "status", "RECEIVED", "name", "BT:TxtMsg",
                    "flag", i == 4 ? 3 : 1, "content", msg, "time", 1_700_000_000_000L + i * 1000L);
            post(10001, "im/tag", "tag", "1", "target", peer, "add", 1);
        }
        MainActivity main = messagesTab(10001);
        until(() -> ((RecyclerView) list(main)).getAdapter().getItemCount() == 40 && withText(list(main), "访客4") != null);
        bothFirstLoadsIn();
        View unread = withText(list(main), "访客4");
        assertFalse(unread.getGlobalVisibleRect(new Rect()));

        View tab = main.findViewById(R.id.navMsg);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tab.performClick();
        NestedScrollView scroll = main.findViewById(R.id.nsScroll);
        for (int i = 0; i < 100; i++) { // the frames of the smooth scroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll.computeScroll();
        }
        layout(main);
        assertTrue(unread.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void menuMarksAllReadThenClearsAll() {
        MainActivity main = twoChats();
        tap(main.findViewById(R.id.chatMenu));
        tap(menuItem(main, R.id.tvSetRead));
        until(() -> row(main, 0, R.id.chatUnread).isEmpty() && row(main, 1, R.id.chatUnread).isEmpty());
        assertEquals(0, unread(10001, 10003));

        tap(main.findViewById(R.id.chatMenu));
        tap(menuItem(main, R.id.tvClean));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        until(() -> rows(main) == 0);
        assertTrue(post(10001, "im/conversation", "target", 10003).get("data").isJsonNull());
    }

    /** The messages tab of 10001 with one chat more than a page, once both first loads are in. */
    private MainActivity aPageAndOneChats() {
        long time = System.currentTimeMillis() - 1000_000;
        for (int i = 0; i < 101; i++) { // one chat more than a page, kept in 10001's IM store, each a second later
            JsonObject man = new JsonObject();
            man.addProperty("nickname", "网友" + i);
            man.addProperty("gender", 1);
            man.addProperty("coins", "100");
            int uid = server.db().newUser(man);
            JsonObject msg = post(uid, "chat/send", "to_uid", 10001, "msg_type", "text", "content", "你好" + i)
                    .getAsJsonObject("data").getAsJsonObject("msg");
            post(10001, "im/insert", "target", uid, "send", 0, "status", "RECEIVED", "name", "BT:TxtMsg", "flag", 3,
                    "content", msg.toString(), "time", time + i * 1000L);
            post(10001, "im/tag", "target", uid, "tag", 1, "add", 1);
        }
        MainActivity main = messagesTab(10001);
        until(() -> rows(main) == 100, 30); // the first page asks the IM for each chat's last message and top state in turn
        assertEquals("你好1", row(main, 99, R.id.chatContent));
        bothFirstLoadsIn();
        return main;
    }

    @Test
    public void aDragOnTheListLoadsTheNextPageAfterTheLastTime() {
        MainActivity main = aPageAndOneChats();
        ((RecyclerView) list(main)).smoothScrollBy(0, 100); // as a drag on it ends: the list lays out every row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> rows(main) == 101);
        assertEquals("你好0", row(main, 100, R.id.chatContent));
    }

    @Test
    public void twoDragsBeforeTheNextPageComesAskForItOnce() {
        MainActivity main = aPageAndOneChats();
        RecyclerView list = (RecyclerView) list(main);
        for (int i = 0; i < 2; i++) { // two drags that end before the next page's answer is in
            list.smoothScrollBy(0, 100);
            list.stopScroll();
        }
        until(() -> rows(main) == 101);
        bothFirstLoadsIn();
        assertEquals(101, rows(main));
        assertEquals("你好0", row(main, 100, R.id.chatContent));
    }
}
