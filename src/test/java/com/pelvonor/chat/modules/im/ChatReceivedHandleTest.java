/*
 * Checks the path of a message that 10003 sends to 10001 through the local server. It must appear
 * in the messages tab's conversation list, raise the unread badge to 1, and show in the chat
 * opened from that row. A second message that arrives while the chat is open must be shown, and
 * the server's unread count must end at 0.
 */
package com.pelvonor.chat.modules.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A message another user sends reaches the list, the unread badge and the open chat. */
public class ChatReceivedHandleTest extends ImTest {

    @Test
    public void aPeersMessageReachesTheListTheBadgeAndTheOpenChat() {
        MainActivity main = messagesTab(10001);
        TextView badge = main.findViewById(R.id.msgUnread);
        assertEquals(View.GONE, badge.getVisibility());

        sendAs(10003, 10001, "在吗");
        until(() -> {
            // Lays the window out without running the looper, so the list rows exist to be
            // searched on each poll.
            layout(main);
            return withText(main.findViewById(R.id.chatList), "在吗") != null && "1".equals(badge.getText().toString())
                    && badge.getVisibility() == View.VISIBLE;
        });

        // The peer's name matches a text view inside the row. Climbing the parents up to the item
        // layout reaches the view that takes the tap.
        View row = withText(main.findViewById(R.id.chatList), "阿杰");
        while (row.getId() != R.id.itemLayout) row = (View) row.getParent();
        tap(row);
        Intent open;
        // Intents the main screen started earlier are skipped until the one for ChatActivity.
        do {
            open = shadowOf(main).getNextStartedActivity();
        } while (open.getComponent() == null || !open.getComponent().getClassName().equals(ChatActivity.class.getName()));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        until(() -> screen(chat).contains("在吗"));

        sendAs(10003, 10001, "晚上一起吃饭");
        until(() -> {
            layout(chat);
            return screen(chat).contains("晚上一起吃饭");
        });
        // Polls the server until the unread count for target 10003 reaches 0 while the chat is
        // open.
        until(() -> post(10001, "im/unread", "target", 10003).get("data").getAsInt() == 0);
    }
}
