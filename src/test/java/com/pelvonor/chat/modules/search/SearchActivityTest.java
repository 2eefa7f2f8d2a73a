/*
 * Tests the user search opened from the home tab for 10003. The search helper opens SearchActivity
 * once, then types keywords and fires the keyboard search action. Each search puts a new
 * SearchResultFragment in the container, so the helper waits for a fragment other than the
 * previous one, with a view, before returning its list. The tests check nickname matches and their
 * greet-then-chat button, paging of 20 results at a time, and lookup by exact user id.
 */
package com.pelvonor.chat.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.index.HomeTabTest;
import com.pelvonor.localserver.ChatApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Searching users from the home tab. */
public class SearchActivityTest extends HomeTabTest {

    /**
     * Created on the first search and reused by later searches in the same test.
     */
    private SearchActivity screen;

    /** Opens the search from the home tab (once) and searches the keywords. */
    private RecyclerView search(String keywords) {
        if (screen == null) {
            openHome(10003);
            tap(homeView(R.id.searchButton));
            screen = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
        }
        // Null before the first search; compared below so the wait ends only on the new fragment.
        SearchResultFragment before = results();
        EditText box = screen.findViewById(R.id.etSearch);
        box.setText(keywords);
        // Fires the same action as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> results() != before && results().getView() != null);
        return results().getBinding().recyclerView;
    }

    private SearchResultFragment results() {
        return (SearchResultFragment) screen.getSupportFragmentManager().findFragmentById(R.id.searchResultContainer);
    }

    @Test
    public void nicknameMatchesShowAndTheirButtonsGreetThenChat() {
        RecyclerView list = search("小");
        until(() -> results().getSearchResultList().size() == 2);
        View first = item(list, 1); // after the refresh header
        assertTrue(texts(first).contains("小雨"));
        assertEquals("私聊", ((TextView) first.findViewById(R.id.chat)).getText().toString()); // greeted by the seed
        tap(first);
        // Tapping the row opens 小雨's homepage with uid "10001".
        assertEquals("10001", started(HomepageActivity.class).getStringExtra("uid"));

        TextView chat = item(list, 2).findViewById(R.id.chat); // 小鹿
        assertEquals("打招呼", chat.getText().toString());
        // Greeting opens a dialog of words; confirming it sends the greeting, the button turns to
        // 私聊 and the server records 10003 having greeted 10010.
        tap(chat);
        Dialog words = ShadowDialog.getLatestDialog();
        until(() -> texts(words.getWindow().getDecorView()).contains("你好呀，可以认识一下吗？"));
        tap(words.findViewById(R.id.positiveButton));
        until(() -> "私聊".equals(((TextView) item(list, 2).findViewById(R.id.chat)).getText().toString()));
        assertTrue(ChatApi.accosted(server.db(), 10003, 10010));

        // After greeting, the same button opens ChatActivity instead.
        tap(item(list, 2).findViewById(R.id.chat));
        started(ChatActivity.class);
    }

    @Test
    public void anExactIdFindsThatUserAndMoreMatchesComeAPageAtATime() {
        // With the two seeded matches these 22 users make 24 matches for "小": a first page of 20
        // and 4 more after scrolling.
        for (int i = 1; i <= 22; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("nickname", "小" + i);
            u.addProperty("gender", 2);
            server.db().newUser(u);
        }
        RecyclerView list = search("小");
        until(() -> results().getSearchResultList().size() == 20);
        item(list, 1);
        // Scrolls far past the end to reach the bottom and load the next page.
        list.scrollBy(0, 50000);
        until(() -> results().getSearchResultList().size() == 24);

        // Reuses the open screen; the id 10005 finds exactly one user, 木子.
        RecyclerView byId = search("10005");
        until(() -> results().getSearchResultList().size() == 1);
        assertTrue(texts(item(byId, 1)).contains("木子"));
    }
}
