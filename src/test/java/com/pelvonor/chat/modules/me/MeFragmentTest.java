/*
 * Drives the me tab of the main screen against the local test server and checks what it shows and
 * what each tap starts. Each test first calls meTab to log in as a seeded user and wait for the
 * profile. It then taps views and reads the intent of the next matching started activity through
 * started, after clearStarted has dropped earlier starts. Some tests build the started screen from
 * that intent to check its contents. One test stops the server to show that two entries start
 * nothing without a profile, and one follows logout through to a fresh splash screen.
 */
package com.pelvonor.chat.modules.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5Activity;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.fansclub.FansClubActivity;
import com.pelvonor.chatlibrary.model.ImageRes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The me tab's profile, wallet, pages, verification and logout. */
public class MeFragmentTest extends MeTabTest {

    @Test
    public void showsMyProfileAndWallet() {
        // The levels are written into the server's user record before the tab opens, so the
        // profile load reports them; the level badges below are checked against the image table at
        // these same indices.
        server.db().set(10001, "wealth_level", 5);
        server.db().set(10001, "live_level", 3);
        meTab(10001);
        // meTab only waits for the nickname, so this waits for the earnings, which are filled in
        // separately, to leave their initial "0".
        until(() -> !text(R.id.tvTodayEarnings).equals("0"));

        String shown = texts(main.findViewById(R.id.me_scroll));
        assertTrue(shown, shown.contains("10001"));
        assertEquals("120", text(R.id.tv_coins_new));
        assertEquals("55", text(R.id.tvTodayEarnings));
        assertEquals("120", text(R.id.tvYesterdayEarnings));
        // This month is today plus yesterday when yesterday falls in the same month, 55 + 120 =
        // 175; on the first of the month only today's 55 counts.
        assertEquals(LocalDate.now().getDayOfMonth() > 1 ? "175" : "55", text(R.id.tvThisMonthEarnings));
        assertEquals("今日收益", text(R.id.tvTodayEarningsTitle));
        assertEquals(main.getString(R.string.join_vip_text), text(R.id.tvVipMsg));
        assertEquals("小雨的粉丝团", text(R.id.fansGroupName));
        // The drawable's source resource id must be entry 5 of the wealth table, matching
        // wealth_level 5 set above.
        assertEquals(ImageRes.imageWealthRes[5], shadowOf(((ImageView) main.findViewById(R.id.sdvWealthLevel)).getDrawable()).getCreatedFromResId());
        assertEquals(ImageRes.imageLiveLevelRes[3], shadowOf(((ImageView) main.findViewById(R.id.sdvLiveLevel)).getDrawable()).getCreatedFromResId());
        // real person verified, video not yet
        assertFalse(main.findViewById(R.id.llRealAuth).isEnabled());
        // Only the video entry stays tappable.
        assertTrue(main.findViewById(R.id.llVideo).isEnabled());
    }

    @Test
    public void copiesMyIdAndOpensMyHomepage() {
        meTab(10003);
        // Tapping the id puts the bare uid on the clipboard and shows the copy toast.
        tap(R.id.tv_id);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.toast_copy_success), ShadowToast.getTextOfLatestToast());

        // Drops the starts seen so far, so started below returns the homepage opened by these
        // taps.
        clearStarted();
        tap(R.id.sdv_avatar);
        // Both the avatar and the person block open the homepage with the own uid as its "uid"
        // extra.
        assertEquals(10003, started(HomepageActivity.class).getIntExtra("uid", 0));
        tap(R.id.cl_person);
        assertEquals(10003, started(HomepageActivity.class).getIntExtra("uid", 0));
    }

    @Test
    public void walletAndShopEntriesOpenTheirPages() {
        meTab(10001);
        RecyclerView grid = main.findViewById(R.id.rvH5List);
        // The grid is filled asynchronously after the tab opens; its adapter and first child must
        // exist before the item count and label lookup further down.
        until(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        clearStarted();

        tap(R.id.tv_recharge_new);
        Intent recharge = started(RechargeActivity.class);
        // Recharge is opened with the coin detail flag, and the screen built from that intent
        // shows the gold coin detail text.
        assertTrue(recharge.getBooleanExtra("isVisibleGoldCoinDetail", false));
        RechargeActivity rechargeScreen = Robolectric.buildActivity(RechargeActivity.class, recharge).setup().get();
        assertTrue(texts(rechargeScreen.getWindow().getDecorView()).contains(rechargeScreen.getString(R.string.gold_coin_detail)));

        String api = server.url();
        // Each row pairs a view id, kept as a string because the array holds strings, with the url
        // the web screen must receive; the id is parsed back below.
        String[][] entries = {
                {String.valueOf(R.id.tv_exchange_new), api + "h5/withdraw"},
                {String.valueOf(R.id.v_coins_new), api + "h5/gold-details?type=coins"},
                {String.valueOf(R.id.v_money_new), api + "h5/gold-details?type=score"},
                {String.valueOf(R.id.v_lb), api + "h5/gold-details?type=sys_money"},
                {String.valueOf(R.id.tvVipMsg), api + "h5/vip"},
                {String.valueOf(R.id.clTaskCenter), api + "h5/task"}, // tv_do_task sits in the men's block
                {String.valueOf(R.id.driveSeatLayout), api + "h5/car"},
                {String.valueOf(R.id.clCallCard), server.assetUrl() + "/h5/call-card.html"},
                {String.valueOf(R.id.help_layout), server.assetUrl() + "/h5/help.html"},
        };
        for (String[] entry : entries) {
            View view = main.findViewById(Integer.parseInt(entry[0]));
            // The url is the failure message, so a hidden entry is named by where it should lead.
            assertTrue(entry[1], view.isShown());
            tap(view);
            // started skips unrelated starts and returns the next web screen; its "url" extra must
            // equal the row's url exactly.
            assertStarts(started(H5Activity.class), entry[1]);
        }
        tap(R.id.fansClubLayout);
        // No extra is checked: finding a started fans club screen is the assertion.
        started(FansClubActivity.class);

        // the skin's grid: the entries it shows (is_show 1), each opening its link
        assertEquals(2, grid.getAdapter().getItemCount());
        // The label's parent is the item view that carries the click.
        tap((View) withText(grid, "邀请好友").getParent());
        assertStarts(started(H5Activity.class), server.assetUrl() + "/h5/invite.html");
    }

    @Test
    public void verificationEntriesOpenTheirScreens() {
        meTab(10003);
        clearStarted();
        tap(R.id.auth_layout);
        started(AuthActivity.class);
        tap(R.id.llRoleAuth);
        started(AuthNameActivity.class);
        tap(R.id.llRealAuth);
        // The real-name entry leads to the name screen instead of its own.
        started(AuthNameActivity.class); // is_auth 0: the name check comes first
        tap(R.id.llPhone);
        // The bound phone number from the profile is handed on as the "phone" extra.
        assertEquals("13800000003", started(BindPhoneActivity.class).getStringExtra("phone"));
        tap(R.id.llVideo);
        // The video verification screen, built from the started intent, shows its back button.
        VideoAuthActivity screen = Robolectric.buildActivity(VideoAuthActivity.class, started(VideoAuthActivity.class)).setup().get();
        assertTrue(screen.findViewById(R.id.backBtn).isShown());
    }

    @Test
    public void phoneAndRealNameEntriesWaitForTheProfile() {
        // Logs in without meTab so the server can be stopped before the me tab asks for the
        // profile.
        savedLogin(10003);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> main.findViewById(R.id.navMe) != null);
        server.stop(); // the network is down: the profile never comes
        tap(R.id.navMe);
        clearStarted();
        tap(R.id.llPhone);
        tap(R.id.llRealAuth);
        // The raw shadow is read here instead of started, which would keep waiting for a match;
        // null means neither tap started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logoutForgetsTheLoginAndTheNextStartShowsLogin() {
        meTab(10003);
        clearStarted();
        tap(R.id.tv_btn_logout);
        // The logout button opens a menu dialog; its item labelled with the logout text confirms.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(withText(menu, main.getString(R.string.me_logout)));

        started(LoginActivity.class);
        // Logout resets the saved user id to 0 and the token to an empty string.
        assertEquals(0, PreferenceManager.getInstance().getUserId());
        assertEquals("", PreferenceManager.getInstance().getToken());

        // A fresh splash screen sends the user to login and finishes itself, since no login is
        // saved any more.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        started(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }
}
