/*
 * Opens the close friends tab of the messages screen and checks its list, its paging of 50 items
 * and its pull-to-refresh. friendsTab relies on messagesTab from the base class, then taps the
 * second tab and waits for the friend count header. Paging is tested with 58 friends created
 * through ChatApi, so the first page holds 50 and scrolling loads the other 8. pull calls the
 * layout's refresh listener directly. friendRequests counts list requests in the server log so
 * repeated refreshes can be confirmed.
 */
package com.pelvonor.chat.modules.news;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.localserver.ApiError;
import com.pelvonor.localserver.ChatApi;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The messages tab's second tab, the close friends, 50 a page. */
public class CloseFriendListFragmentTest extends ImTest {

    private MainActivity friendsTab(int uid, String count) {
        MainActivity main = messagesTab(uid);
        until(() -> main.findViewById(R.id.tab2) != null);
        tap(main.findViewById(R.id.tab2));
        // The header line "我的密友：" followed by the count shows the list answer has arrived.
        until(() -> main.findViewById(R.id.tvFriendNum) != null && screen(main).contains("我的密友：" + count));
        return main;
    }

    @Test
    public void theSecondTabListsTheCloseFriends() {
        MainActivity main = friendsTab(10003, "2");
        // The list's texts, one per line, are each friend's nickname followed by a number.
        assertEquals("小雨\n3\n木子\n1", texts(main.findViewById(R.id.rcFriendList)));
    }

    /** The friends tab of 10006, who has 58 close friends: a page of 50 is in. */
    private MainActivity fiftyEightFriends() {
        for (int i = 0; i < 58; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("nickname", "密友" + i);
            user.addProperty("gender", 2);
            // Each new user becomes a close friend of 10006, so the count header reads 58.
            ChatApi.befriend(server.db(), 10006, server.db().newUser(user), 1);
        }
        MainActivity main = friendsTab(10006, "58");
        // Only the first page of 50 is loaded at first; 8 remain for the next page.
        assertEquals(50, ((LoadMoreRecyclerView) main.findViewById(R.id.rcFriendList)).getExternalAdapter().getItemCount());
        return main;
    }

    /** The user pulls the list down: the refresh starts (its answer comes when the looper runs). */
    private static void pull(MainActivity main) throws Exception {
        SmartRefreshLayout layout = (SmartRefreshLayout) main.findViewById(R.id.rcFriendList).getParent();
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
    }

    private long friendRequests() {
        // Counts every list request the server logged, the first load included.
        return server.log().stream().filter(l -> l.startsWith("GET user/get-friend-list")).count();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity main = fiftyEightFriends();
        LoadMoreRecyclerView list = main.findViewById(R.id.rcFriendList);
        // Lays out the screen so the list has sized children for scrollBy to reach the end.
        layout(main);
        list.scrollBy(0, 100000);
        until(() -> list.getExternalAdapter().getItemCount() == 58);
        // The second page brings 50 + 8 = 58 items, and with nothing left the list reports no more
        // data.
        assertEquals(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA, list.getStatus());
    }

    @Test
    public void scrollingWhileARefreshIsOnItsWayLosesNoPage() throws Exception {
        MainActivity main = fiftyEightFriends();
        LoadMoreRecyclerView list = main.findViewById(R.id.rcFriendList);
        layout(main);
        pull(main);
        list.scrollBy(0, 100000);
        // While the refresh is pending, the list settles on the refresh's first page of 50.
        until(() -> list.getExternalAdapter().getItemCount() == 50);
        layout(main);
        list.scrollBy(0, 100000);
        // A later scroll still loads the last 8.
        until(() -> list.getExternalAdapter().getItemCount() == 58);
    }

    @Test
    public void aFailedRefreshLeavesTheListRefreshableAgain() throws Exception {
        MainActivity main = friendsTab(10003, "2");
        server.route("user/get-friend-list", c -> {
            // Every list request from now on fails with this message, which the tab shows as a
            // toast.
            throw new ApiError("server_error", "密友列表出错");
        });
        pull(main);
        until(() -> "密友列表出错".equals(ShadowToast.getTextOfLatestToast()));
        pull(main);
        // The first load of the tab and the two pulls make three requests, so the refresh still
        // runs after a failure.
        until(() -> friendRequests() == 3);
    }
}
