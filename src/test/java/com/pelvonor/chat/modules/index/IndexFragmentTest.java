/*
 * Drives MainActivity's home tab through HomeTabTest's helpers, each test opening it for a seeded
 * user. The tests cover the broadcast banner's turning and its sender link, the top bar icons and
 * their H5 pages, and the near-tab guide that shows once. They also check that the banner stops
 * when the fragment's view is detached and reloads when it comes back, and that the sub-tabs skip
 * a menu with no page. Views are read with homeView, and started intents with started, which takes
 * intents off the queue up to the match.
 */
package com.pelvonor.chat.modules.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5Activity;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.index.viewmodel.PublishBroadcastViewModel;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** The broadcast banner, the top icons and the near-tab guide; a rebuilt view, the skin's menus. */
public class IndexFragmentTest extends HomeTabTest {

    @Test
    public void broadcastBannerTurnsEveryFiveSecondsAndOpensTheSender() {
        openHome(10003);
        until(() -> banner().equals("晴天：周末有人一起去西湖边骑车吗")); // newest first
        // After one turn, the line holds the next older broadcast.
        for (int i = 0; i < 50; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // 5 s, in steps
        assertEquals("木子：新来的，想认识北京的朋友", banner());

        TextView shown = bannerLine();
        Spanned text = (Spanned) shown.getText();
        // The shown line carries more than one clickable span; the one at index 1 is the sender's
        // name and opens 10005's homepage.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(shown);
        assertEquals("10005", started(HomepageActivity.class).getStringExtra("uid"));
    }

    @Test
    public void topBarIconsAndTheRechargeTaskIconOpenTheirPages() {
        openHome(10003);
        LinearLayout bar = homeView(R.id.topBarLinearLayout);
        assertEquals(3, bar.getChildCount()); // rank, task and the hidden mass icon
        // The third icon exists but stays hidden, so only the first two are tapped.
        assertEquals(View.GONE, bar.getChildAt(2).getVisibility());
        tap(bar.getChildAt(0));
        // started takes intents off the queue up to the match, so the next call reads only the
        // intent from the following tap.
        assertTrue(started(H5Activity.class).getStringExtra("url").endsWith("h5/rank"));
        tap(bar.getChildAt(1));
        assertTrue(started(H5Activity.class).getStringExtra("url").endsWith("h5/task"));

        View gift = homeView(R.id.ivRechargeGift);
        assertEquals(View.VISIBLE, gift.getVisibility());
        tap(gift);
        assertTrue(started(H5Activity.class).getStringExtra("url").endsWith("h5/recharge-task"));
    }

    @Test
    public void nearTabGuideShowsOnceOverTheList() {
        // Set before openHome so the guide is due on the first load.
        PreferenceManager.getInstance().setShowCityGuide(true); // as the new user's welcome leaves it
        openHome(10003);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        until(() -> texts(decor).contains("点这里看看"));
        // Showing the guide clears the flag, which keeps it from showing a second time from this
        // preference.
        assertFalse(PreferenceManager.getInstance().getShowCityGuide());

        // The guide is the decor view's last child; a tap on it dismisses it.
        tap(decor.getChildAt(decor.getChildCount() - 1));
        assertFalse(texts(decor).contains("点这里看看"));

        // asked again, the server has shown it already
        int asked = server.log().size();
        main.showNearGuide();
        // Only log entries after asked count, so the user/info request made while opening the home
        // tab can't end the wait.
        until(() -> server.log().subList(asked, server.log().size()).contains("GET user/info uid=10003"));
        // settle runs 40 rounds (200 ms of clock, about 0.8 s of wall time), so a guide shown late
        // would still be caught.
        settle();
        assertFalse(texts(decor).contains("点这里看看"));
    }

    @Test
    public void theBannerStopsWithItsViewAndShowsNewBroadcastsOnceTheViewIsBack() {
        openHome(10003);
        until(() -> banner().equals("晴天：周末有人一起去西湖边骑车吗"));
        IndexFragment home = home();
        FragmentManager fm = main.getSupportFragmentManager();
        fm.beginTransaction().detach(home).commitNow();
        // The handler holding no message with what 1 after the detach is the test's sign that the
        // banner's turning stopped with the view.
        assertFalse(home.getHandler().hasMessages(1));

        // Published while the view is gone; the wait on the server log confirms the broadcast
        // reached the server before the view comes back.
        new PublishBroadcastViewModel().pubBroadcast(Map.of("content", "有人一起爬山吗"));
        until(() -> server.log().contains("broadcast 10003 有人一起爬山吗"));
        fm.beginTransaction().attach(home).commitNow();
        // Reattaching rebuilds the view, and the banner reloads to show the new broadcast under
        // 阿杰, the name of 10003.
        until(() -> banner().equals("阿杰：有人一起爬山吗"));
    }

    @Test
    public void aMenuWithoutAPageOfItsOwnIsLeftOutOfTheTabs() {
        openHome(10003); // the skin's first menu, party, has no page here
        XiaMiTabLayout tabs = homeView(R.id.tabLayout);
        assertEquals("推荐", ((TextView) tabs.getTabView(0)).getText().toString());
        assertEquals("速配", ((TextView) tabs.getTabView(4)).getText().toString());
        // The party menu takes no tab and doesn't shift the selection: tab 0 is 推荐, tab 4 is 速配,
        // and the pager starts at 0.
        assertEquals(0, ((ViewPager) homeView(R.id.viewPager)).getCurrentItem());
    }
}
