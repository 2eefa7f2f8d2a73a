/*
 * Tests the long-press menu on a chat message. One helper opens the chat as the app does, through
 * ChatActivity.toChat from a logged-in main screen, and builds it from the recorded intent.
 * Another long-presses a message's text and returns the popup's content, laid out by hand. Copy
 * must put the message on the clipboard. Delete must remove it from the screen and from the
 * server's history, both for a received message and for one just sent.
 */
package com.pelvonor.chat.modules.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The long-press menu on a chat message; copy and delete. */
public class LongClickPopWindowTest extends ImTest {

    /** The chat of uid (logged in, IM connected) with peer, opened as the app opens one. */
    private ChatActivity chat(int uid, int peer) {
        savedLogin(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        connected();
        // toChat only records a start, so the intents before the chat's, with or without a
        // component, are skipped.
        ChatActivity.toChat(main, String.valueOf(peer));
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!ChatActivity.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Long-presses the message showing text; the menu that opens, laid out. */
    private View menu(ChatActivity chat, String text) {
        layout(chat);
        withText(chat.getWindow().getDecorView(), text).performLongClick();
        // The popup is shown asynchronously, so both its existence and isShowing are checked
        // before it is used.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is measured within at most 800 by 200 and laid out at its measured
        // size. Text search and taps can then find its items.
        menu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        return menu;
    }

    @Test
    public void copyPutsTheTextOnTheClipboardDeleteRemovesTheMessage() {
        sendAs(10003, 10001, "你好");
        ChatActivity chat = chat(10001, 10003);
        until(() -> screen(chat).contains("你好"));

        View menu = menu(chat, "你好");
        // The menu's visible text is exactly two items, copy then delete, one per line.
        assertEquals("复制\n删除", texts(menu));
        tap(withText(menu, "复制"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A new long-press opens the menu again for delete, rather than reusing the menu from the
        // copy step.
        tap(withText(menu(chat, "你好"), "删除"));
        until(() -> !screen(chat).contains("你好"));
        assertFalse(history(10001, 10003).toString().contains("你好"));
    }

    @Test
    public void aMessageJustSentIsDeletedFromTheStoreToo() {
        sendAs(10003, 10001, "你好");
        ChatActivity chat = chat(10001, 10003);
        until(() -> screen(chat).contains("你好"));
        ((EditText) chat.findViewById(R.id.chatInput)).setText("晚上好");
        chat.findViewById(R.id.chatSend).performClick();
        // The sent message is first confirmed in the server's history, so the later deletion is
        // checked against a stored copy.
        until(() -> history(10001, 10003).toString().contains("晚上好"));
        layout(chat);
        until(() -> screen(chat).contains("晚上好") && !screen(chat).contains("发送中"));

        tap(withText(menu(chat, "晚上好"), "删除"));
        until(() -> !screen(chat).contains("晚上好"));
        assertFalse(history(10001, 10003).toString().contains("晚上好"));
    }
}
