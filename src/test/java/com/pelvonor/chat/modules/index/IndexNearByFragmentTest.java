/*
 * Tests the home tab's near-list pages against the seeded local server. It covers the hot list's
 * paging and row taps, sub-tabs built from a menu's children, and greeting from a row. It also
 * covers the video-card tab's price, its no-coin answer and its live state, and the quick-match
 * label and countdown in the list header. Adapter position 0 is the header, so a row at index i of
 * rows() sits at position i + 1. item scrolls a position into view before reading it.
 */
package com.pelvonor.chat.modules.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.index.dating.MatchActivity;
import com.pelvonor.chat.modules.index.model.NearListModel;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.localserver.ChatApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The near list, greeting from a row, the video cards and quick match; a live user's card; the quick-match countdown. */
public class IndexNearByFragmentTest extends HomeTabTest {

    @Test
    public void nearListLoadsMoreOnScrollAndARowOpensTheHomepage() {
        // Adds 25 women; age 20 + i % 10 gives 21 for i = 1, 20 for i = 10 and 25 for i = 25.
        for (int i = 1; i <= 25; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("nickname", "新人" + i);
            u.addProperty("gender", 2);
            u.addProperty("age", 20 + i % 10);
            server.db().newUser(u);
        }
        openHome(10003);
        Fragment hot = page(0);
        // The first page holds 20 rows; the rest come only after the scroll below.
        assertEquals(20, rows(hot).size());
        assertEquals("10001", uids(hot).get(0)); // online users first
        // Position 1 is the first row after the header, here 小雨 (10001).
        assertTrue(texts(item(list(hot), 1)).contains("小雨"));

        // A scroll far past the end reaches the bottom of the list, which is what the test relies
        // on to load the next page.
        list(hot).scrollBy(0, 50000);
        until(() -> rows(hot).size() == 34); // everyone but the viewer: 9 + 25
        assertFalse(uids(hot).contains("10003"));

        // Taps the first row again after paging; it still belongs to 10001.
        tap(item(list(hot), 1));
        Intent homepage = started(HomepageActivity.class);
        assertEquals("10001", homepage.getStringExtra("uid"));
    }

    @Test
    public void subTabsComeFromTheMenusChildrenAndFilterTheList() {
        openHome(10003);
        Fragment near = selectHomeTab(1);
        RecyclerView subTabs = ((IndexNearByFragment) near).getBinding().tabLayout;
        assertEquals(View.VISIBLE, subTabs.getVisibility());
        assertEquals("全部", ((TextView) item(subTabs, 0)).getText().toString());
        // With the first sub-tab, 全部, all 9 seeded users are listed; the next sub-tab narrows this
        // to the 5 online ones.
        assertEquals(9, rows(near).size());

        tap(item(subTabs, 1));
        until(() -> rows(near).size() == 5);
        for (NearListModel.NearBean bean : rows(near)) assertEquals("1", bean.is_online());
    }

    @Test
    public void greetingFromARowMarksItGreeted() {
        openHome(10003);
        Fragment hot = page(0);
        int i = uids(hot).indexOf("10004"); // not greeted yet (10001 is, by the seed)
        assertEquals("0", rows(hot).get(i).is_accost_city());
        // i + 1 because of the header row; llHello is the row's greet button.
        tap(item(list(hot), i + 1).findViewById(R.id.llHello));

        until(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checked in the server's database as well as on screen.
        assertTrue(ChatApi.accosted(server.db(), 10003, 10004));
        // The same bean in the data set is updated in place, and the row's hello icon switches to
        // icon_home_chat_to.
        assertEquals("1", rows(hot).get(i).is_accost_city());
        ImageView hello = item(list(hot), i + 1).findViewById(R.id.ivHello);
        // getCreatedFromResId gives the drawable resource the image was built from.
        assertEquals(R.drawable.icon_home_chat_to, shadowOf(hello.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void videoCardCallWithoutCoinsShowsTheNoCoinAnswer() {
        openHome(10006); // a man with no coins
        // Sub-tab 2 is the video-card page, laid out as a grid.
        Fragment cards = selectHomeTab(2);
        assertTrue(list(cards).getLayoutManager() instanceof GridLayoutManager);
        View card = item(list(cards), 1);
        assertEquals("300金币/分钟", ((TextView) card.findViewById(R.id.avChatPrice)).getText().toString());

        tap(card.findViewById(R.id.avChatBgImg));
        until(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // started fails the test if no RechargeActivity was started after the no-coin toast.
        started(RechargeActivity.class);
    }

    @Test
    public void aLiveUsersCardShowsTheLiveStateInsteadOfTheCall() {
        server.db().set(10005, "is_online", "1"); // 木子 is live (seed)
        openHome(10006);
        Fragment cards = selectHomeTab(2);
        // Finds 10005's card by uid rather than by position, plus one for the header.
        View card = item(list(cards), uids(cards).indexOf("10005") + 1);
        TextView state = card.findViewById(R.id.roomState);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("直播中", state.getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.status).getVisibility());
        // A live card hides both the status line and the call button.
        assertEquals(View.GONE, card.findViewById(R.id.avChatBgImg).getVisibility());
    }

    /** The quick-match free state the first page got from user/info, null before it arrived. */
    private Object freeState() {
        return ((IndexNearByFragment) page(0)).getViewModel().getNearByFreeStateLiveData().getValue();
    }

    @Test
    public void quickMatchLabelReadsTheFreeTimesAndOpensMatching() {
        // One free call makes the label read 免费体验.
        server.db().set(10003, "video_chat_free_times", 1);
        openHome(10003);
        TextView label = item(list(page(0)), 0).findViewById(R.id.tv_quick_math);
        // The label text depends on the free state from user/info, so the check waits for it.
        until(() -> freeState() != null);
        assertEquals("免费体验", label.getText().toString());

        tap(label);
        // getIntExtra defaults to 0, so a missing autoStart extra fails the check.
        assertEquals(1, started(MatchActivity.class).getIntExtra("autoStart", 0));
    }

    @Test
    public void quickMatchForAWomanIsNotFreeAndOpensTheCallScreen() {
        // 10001 is a woman, so quick match isn't free and opens the call screen instead of
        // matching.
        openHome(10001);
        TextView label = item(list(page(0)), 0).findViewById(R.id.tv_quick_math);
        until(() -> freeState() != null);
        assertEquals("立即体验", label.getText().toString());
        tap(label);
        started(AVChatNewActivity.class);
    }

    @Test
    public void quickMatchCountdownStopsWhenTheScreenIsDestroyed() {
        openHome(10003);
        TextView countDown = item(list(page(0)), 0).findViewById(R.id.tv_quick_math_count_down);
        mainController.pause().stop().destroy();
        String left = countDown.getText().toString();
        // A second of clock would change the text if the countdown still ticked after the activity
        // was destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left, countDown.getText().toString());
    }
}
