/*
 * Robolectric tests of the page where chats from people who wrote first wait for the user's
 * decision. The first test has two users message 10003, opens the page from the messages tab and
 * follows the launched intent. It then checks that agreeing opens a chat and retags it, and that
 * refusing deletes the conversation. The second test drives LikeToYouAdapter directly to check how
 * a reused holder is rebound.
 */
package com.pelvonor.chat.modules.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.news.adapter.LikeToYouAdapter;
import com.pelvonor.chat.refactor.im.MessageData;
import com.pelvonor.chat.refactor.module.rongim.convert.Chat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kotlin.Unit;

/** The messages tab's "interested in you" page (chats tagged "2"). */
public class InterestToYouActivityTest extends ImTest {

    /** The row of the user named nickname on the page. */
    private static View row(InterestToYouActivity page, String nickname) {
        // Climbs from the text view up to the first ancestor holding a vAgree button, which is the
        // whole row; the name must be shown inside such a row.
        View v = withText(page.getWindow().getDecorView(), nickname);
        while (v.findViewById(R.id.vAgree) == null) v = (View) v.getParent();
        return v;
    }

    /**
     * Returns the server's "data" field as JSON text, so tests can compare it with a literal such
     * as the one checked after agreeing.
     */
    private String tags(int uid, int target) {
        return post(uid, "im/tags-of", "target", target).get("data").toString();
    }

    @Test
    public void agreeMovesTheChatToTheChatListAndOpensItRefuseDeletesIt() {
        // two women write first to a man: their chats wait on his "interested in you" page
        sendAs(10007, 10003, "在吗");
        // A second waiting chat, so the page still has a row after the first one is agreed.
        sendAs(10010, 10003, "你好呀");
        MainActivity main = messagesTab(10003);
        // Both the null check and isShown are needed, since the entry may not exist yet or may
        // still be hidden when the tab first opens.
        until(() -> main.findViewById(R.id.vLike) != null && main.findViewById(R.id.vLike).isShown());
        tap(main.findViewById(R.id.vLike));
        // Robolectric only records the started activity, so the page is built below from this
        // captured intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InterestToYouActivity.class.getName(), intent.getComponent().getClassName());
        InterestToYouActivity page = Robolectric.buildActivity(InterestToYouActivity.class, intent).setup().get();
        // Waits for both rows: 柠檬 (user 10007) with her message 在吗, and 小鹿 (user 10010).
        until(() -> screen(page).contains("柠檬") && screen(page).contains("在吗") && screen(page).contains("小鹿"));

        // Agreeing on 柠檬 must start ChatActivity with her uid passed as the string "10007".
        tap(row(page, "柠檬").findViewById(R.id.vAgree));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10007", chat.getStringExtra("uid"));
        until(() -> !screen(page).contains("柠檬"));
        // After agreeing, the chat carries tag "1" and is not pinned, instead of the "2" that kept
        // it on this page.
        assertEquals("[{\"tag\":\"1\",\"top\":false}]", tags(10003, 10007));

        // Refusing 小鹿 removes the last row, so the empty view must appear.
        tap(row(page, "小鹿").findViewById(R.id.vRefuse));
        until(() -> page.findViewById(R.id.includeEmpty).isShown());
        // The server returns JSON null for a deleted conversation.
        assertTrue(post(10003, "im/conversation", "target", 10010).get("data").isJsonNull());
    }

    @Test
    public void aRowReboundToAChatWithoutASummaryDropsTheEarlierText() {
        // Both callbacks are Kotlin lambdas that do nothing and return Unit, since only binding is
        // checked.
        LikeToYouAdapter adapter = new LikeToYouAdapter((position, chat) -> Unit.INSTANCE, (chat, agree) -> Unit.INSTANCE);
        MessageData text = new MessageData();
        text.setContent("在吗");
        Chat said = new Chat();
        said.setData(text);
        // The second Chat has no data set at all, standing for a chat without a summary.
        adapter.setChatList(List.of(said, new Chat()));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // The RecyclerView is only a parent for inflation; the holder is created for view type 0
        // and bound by hand.
        LikeToYouAdapter.LikeToYouViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("在吗", holder.getBinding().content.getText().toString());
        // Rebinding the same holder to the empty chat must clear the text to "" rather than keep
        // the "在吗" from the earlier bind.
        adapter.bindViewHolder(holder, 1);
        assertEquals("", holder.getBinding().content.getText().toString());
    }
}
