package com.pelvonor.chat.modules.news;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.localserver.ChatApi;

import org.junit.Test;

/** Issue 7, job 8: the messages tab's second tab, the close friends, 50 a page. */
public class CloseFriendListFragmentTest extends ImTest {

    private MainActivity friendsTab(int uid, String count) {
        MainActivity main = messagesTab(uid);
        until(() -> main.findViewById(R.id.tab2) != null);
        tap(main.findViewById(R.id.tab2));
        until(() -> main.findViewById(R.id.tvFriendNum) != null && screen(main).contains("我的密友：" + count));
        return main;
    }

    @Test
    public void theSecondTabListsTheCloseFriends() {
        MainActivity main = friendsTab(10003, "2");
        assertEquals("小雨\n3\n木子\n1", texts(main.findViewById(R.id.rcFriendList)));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        for (int i = 0; i < 58; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("nickname", "密友" + i);
            user.addProperty("gender", 2);
            ChatApi.befriend(server.db(), 10006, server.db().newUser(user), 1);
        }
        MainActivity main = friendsTab(10006, "58");
        LoadMoreRecyclerView list = main.findViewById(R.id.rcFriendList);
        assertEquals(50, list.getExternalAdapter().getItemCount());
        layout(main);
        list.scrollBy(0, 100000);
        until(() -> list.getExternalAdapter().getItemCount() == 58);
        assertEquals(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA, list.getStatus());
    }
}
