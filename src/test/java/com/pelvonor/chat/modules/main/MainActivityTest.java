/*
 * Opens MainActivity directly with a saved login, through open, and follows what it shows as the
 * test server answers. That covers the tab pages, the pop-ups the server's pop/list names, the new
 * user's task bar and list, the offer on back, the unread badge, the live tab's room menu and the
 * home tab's match page. Helpers build users in the server's database, mark the device as one that
 * saw the main screen before, find dialogs by tag or class, and drain the intents main starts.
 * Every screen opened is kept in screens and destroyed after each test, and each tap goes through
 * click, which first moves the clock a second.
 */
package com.pelvonor.chat.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.firstrecharge.NewUserGiftDialog;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.index.IndexFragment;
import com.pelvonor.chat.modules.index.MainDynamicFragment;
import com.pelvonor.chat.modules.index.MainLiveFragment;
import com.pelvonor.chat.modules.index.dating.IndexMatchFragment;
import com.pelvonor.chat.modules.index.dating.MatchActivity;
import com.pelvonor.chat.modules.me.MeFragment;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerDialog;
import com.pelvonor.chat.modules.news.NewsFragment;
import com.pelvonor.chat.modules.room.RoomActivity;
import com.pelvonor.chat.modules.widgets.floatactionmenu.SubActionButton;
import com.pelvonor.chat.modules.widgets.hiton.HitOnGirlDialog;
import com.pelvonor.chat.refactor.widget.SelectDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen, from MainActivity reached with a saved login. */
public class MainActivityTest extends ImTest {
    /**
     * Controllers of every screen open has built; closeScreens destroys each after the test.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();

    // ---- tabs and what pop/list sends

    @Test
    public void tabsShowTheirPagesAndWhatPopListSends() {
        newUser(1);
        MainActivity main = open(new Intent());
        // the index position's pops of a new man: check-in, welcome gift, greet several, task bar
        until(() -> shown(main, "SignInDialog") && shown(main, "NewBodyDialog") && dialog(HitOnGirlDialog.class) != null
                && main.findViewById(R.id.clPopTask).getVisibility() == View.VISIBLE);
        // pop looks inside the bottom task bar only, since the pages hold views with the same ids.
        assertEquals("新手任务", ((TextView) pop(main, R.id.tvTitle)).getText().toString());

        // navs, pages and items are parallel arrays. The i-th nav must show pager item items[i],
        // which holds a page of type pages[i]. Home comes last, so the loop ends back on item 0.
        int[] navs = {R.id.navDynamic, R.id.navLive, R.id.navMsg, R.id.navMe, R.id.navHome};
        Class<?>[] pages = {MainDynamicFragment.class, MainLiveFragment.class, NewsFragment.class, MeFragment.class, IndexFragment.class};
        int[] items = {1, 2, 3, 4, 0};
        for (int i = 0; i < navs.length; i++) {
            click(main.findViewById(navs[i]));
            ViewPager pager = main.findViewById(R.id.viewPager);
            assertEquals(items[i], pager.getCurrentItem());
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(items[i]);
            // The page must be resumed, not merely created, so it is the one in front.
            assertTrue(pages[i].isInstance(page) && page.isResumed());
        }
        // Switching tabs leads to a pop/list request for the mine position, and the log line shows
        // it was made.
        until(() -> server.log().stream().anyMatch(l -> l.startsWith("pop/list mine ")));

        click(pop(main, R.id.tvBtn));
        // The bar's button starts MainActivity again with tab index_me.
        assertEquals("index_me", of(started(main), MainActivity.class).getStringExtra("tab"));
        click(pop(main, R.id.ivClose));
        assertEquals(View.GONE, main.findViewById(R.id.clPopTask).getVisibility());
        // Closing the bar both hides it and stores 1 as the closed bottom task.
        assertEquals(1, PreferenceManager.getInstance().getCloseBottomTask());
    }

    @Test
    public void tabAndIdentifyExtrasOpenATabOrAChat() {
        savedLogin(10003);
        MainActivity main = open(new Intent());
        // MainActivity.start brings the open main screen forward (single top): the extras come as a new intent
        MainActivity.start(main, new Intent().putExtra("tab", "index_me"));
        // The intent MainActivity.start produced is passed to onNewIntent by hand, as a single-top
        // start would deliver it.
        main.onNewIntent(of(started(main), MainActivity.class));
        // index_me selects pager item 4, the same item navMe shows.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());

        main.onNewIntent(new Intent().putExtra("identify", "10001"));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // An identify extra moves to item 3, the messages page, and also starts a ChatActivity.
        assertNotNull(of(started(main), ChatActivity.class));
    }

    @Test
    public void popUpsEndOnceNoticedOrDone() {
        int uid = newUser(2);
        MainActivity main = open(new Intent());
        until(() -> shown(main, "NewBodyDialog") && shown(main, "SignInDialog"));
        // The exact log line lists the pop types the server returned for the index position, in
        // order.
        assertTrue(server.log().contains("pop/list index " + uid + ": CheckIn,FirstRegister,TaskBottom"));

        // closing the welcome pop-up tells the server, checking in pays the day's coins
        click(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewBodyDialog")).getDialog().findViewById(R.id.close));
        click(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SignInDialog")).getDialog().findViewById(R.id.tvOk));
        until(() -> shown(main, "SignInResultDialog"));
        assertTrue(texts(fragmentView(main, "SignInResultDialog")).contains("签到成功，已连续签到1天"));
        // One check-in pays 5 coins to a new user, who started with none.
        assertEquals("5", server.db().user(uid).get("coins").getAsString());
        // Both the check-in and the welcome pop-up are reported back with pop/notify.
        until(() -> server.log().contains("pop/notify " + uid + " CheckIn") && server.log().contains("pop/notify " + uid + " FirstRegister"));

        click(main.findViewById(R.id.navDynamic));
        // Switching tabs asks for the index list again, and now only TaskBottom is left.
        until(() -> server.log().contains("pop/list index " + uid + ": TaskBottom"));
    }

    // ---- after login

    @Test
    public void loginShowsTheNewUsersPopUps() {
        int uid = newUser(2);
        // returningDevice clears the first-visit flags, so only the login's pop-ups are tested.
        returningDevice();
        MainActivity main = open(new Intent().putExtra("from", "login"));

        until(() -> toasts().contains("登录成功"));
        until(() -> dialog(NewUserGiftDialog.class) != null);
        until(() -> shown(main, "RedPacketIncomeDialogFragment"));
        until(() -> main.findViewById(R.id.newUserTaskLayout).getVisibility() == View.VISIBLE);
        assertTrue(texts(dialog(NewUserGiftDialog.class).getWindow().getDecorView()).contains("新人礼包已到账：50 金币，可用于私信和礼物"));
        assertTrue(texts(fragmentView(main, "RedPacketIncomeDialogFragment")).contains("1.00元"));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem()); // a new woman starts on messages
        // The money of "1" matches the 1.00元 shown in the red-packet dialog.
        assertEquals("1", server.db().user(uid).get("money").getAsString());
        assertTrue(text(main, R.id.newUserTaskTitle).contains("手机认证"));
    }

    // ---- the new user's task bar

    @Test
    public void taskBarClaimsGoesAndListsTheTasks() {
        // Extra fields come as name/value pairs; here is_phone_verification is 1, and the bar then
        // offers its claim button.
        int uid = newUser(1, "is_phone_verification", "1");
        MainActivity main = open(new Intent());
        until(() -> main.findViewById(R.id.drawBtn).getVisibility() == View.VISIBLE);
        assertEquals("领取", text(main, R.id.drawBtn));

        click(main.findViewById(R.id.drawBtn));
        // After the claim the bar's title moves on to the signature task.
        until(() -> shown(main, "RedPacketIncomeDialogFragment") && text(main, R.id.newUserTaskTitle).contains("个性签名"));
        assertTrue(texts(fragmentView(main, "RedPacketIncomeDialogFragment")).contains("0.50元"));
        // The 0.50元 shown matches the money stored as 0.5.
        assertEquals("0.5", server.db().user(uid).get("money").getAsString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.moreIcon).getVisibility());

        click(main.findViewById(R.id.newUserTask));
        assertNotNull(of(started(main), EditProfileActivity.class));

        // Setting sign in the database completes the signature task without going through
        // EditProfileActivity.
        server.db().set(uid, "sign", "周末爱爬山");
        click(main.findViewById(R.id.newUserTaskIcon));
        // rows counts laid-out rows, so 3 means the list has been bound.
        until(() -> shown(main, "NewUserTaskListDialogFragment") && rows(main) == 3);
        RecyclerView list = fragmentView(main, "NewUserTaskListDialogFragment").findViewById(R.id.rvTask);
        // Row 1's button pays out: money rises from 0.5 to 1.5, so 1 was paid.
        click(list.getChildAt(1).findViewById(R.id.doTask));
        until(() -> shown(main, "RedPacketDialog"));
        assertEquals("1.5", server.db().user(uid).get("money").getAsString());
    }

    @Test
    public void taskListOpensAgainWithTheCurrentList() {
        int uid = newUser(1);
        MainActivity main = open(new Intent());
        until(() -> main.findViewById(R.id.newUserTaskIcon).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.newUserTaskIcon));
        until(() -> shown(main, "NewUserTaskListDialogFragment") && rows(main) == 3);
        click(fragmentView(main, "NewUserTaskListDialogFragment").findViewById(R.id.ivClose));
        assertFalse(shown(main, "NewUserTaskListDialogFragment"));

        server.db().set(uid, "avatar", "avatar/new.png"); // the avatar task is done meanwhile
        click(main.findViewById(R.id.newUserTaskIcon));
        until(() -> shown(main, "NewUserTaskListDialogFragment") && rows(main) == 3);
        ImageView button = fragmentView(main, "NewUserTaskListDialogFragment").<RecyclerView>findViewById(R.id.rvTask)
                .getChildAt(2).findViewById(R.id.doTask);
        // The third row now shows the claim drawable, so the list was fetched again rather than
        // the earlier one reused.
        assertEquals(R.drawable.lingqu, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    // ---- exit

    @Test
    public void backOffersTheVipGiftThenLeaves() {
        savedLogin(10001);
        MainActivity main = open(new Intent());
        main.onBackPressed();
        until(() -> dialog(SelectDialog.class) != null);
        Dialog offer = dialog(SelectDialog.class);
        assertTrue(texts(offer.getWindow().getDecorView()).contains("今日还有 30 金币会员福利未领取，开通会员每天都能领"));
        // While the offer is open the app has not gone to the background.
        assertFalse(shadowOf(main).isTaskMovedToBack());

        click(offer.findViewById(R.id.tvNegative));
        // Declining the offer moves the task to the back.
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void backLeavesAtOnceWhenNothingIsOffered() {
        savedLogin(10003); // a VIP
        MainActivity main = open(new Intent());
        main.onBackPressed();
        until(() -> shadowOf(main).isTaskMovedToBack());
        // No offer dialog was shown on the way out.
        assertNull(dialog(SelectDialog.class));
    }

    @Test
    public void backLeavesWhenThePopListCannotBeHad() {
        savedLogin(10001);
        MainActivity main = open(new Intent());
        server.stop(); // the network is down
        main.onBackPressed();
        // Back still leaves when the pop/list request fails.
        until(() -> shadowOf(main).isTaskMovedToBack());
    }

    // ---- the unread badge

    @Test
    public void anotherUsersMessageShowsTheUnreadBadge() {
        savedLogin(10001);
        MainActivity main = open(new Intent());
        TextView badge = main.findViewById(R.id.msgUnread);
        connected();
        // Before any message arrives the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());

        // A message between 10003 and the saved user 10001 must raise the badge to 1.
        sendAs(10003, 10001, "你好");
        until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    // ---- rooms from the live tab

    @Test
    public void plusOpensTheVoiceRoomAndTheLiveRoom() {
        savedLogin(10003);
        MainActivity main = open(new Intent());
        View plus = main.findViewById(R.id.plus);
        // The plus button shows only on the live tab.
        assertEquals(View.GONE, plus.getVisibility());
        click(main.findViewById(R.id.navLive));
        assertEquals(View.VISIBLE, plus.getVisibility());

        click(plus);
        // Menu button 0 opens the voice room and button 1 the live room.
        click(menuButtons(main).get(0));
        Intent voice = of(started(main), RoomActivity.class);
        assertEquals("voice", voice.getStringExtra(RoomActivity.EXTRA_ROOM_TYPE));
        // The voice room's id is the user's own uid, 10003, as a string.
        assertEquals("10003", voice.getStringExtra(RoomActivity.EXTRA_ROOM_ID));

        click(plus);
        click(menuButtons(main).get(1)); // no camera yet: asked for, no room
        List<Intent> asked = started(main);
        assertNull(of(asked, RoomActivity.class));
        // The permission request shows up as a started intent with ACTION_REQUEST_PERMISSIONS.
        assertTrue(asked.stream().anyMatch(i -> PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // With camera and audio granted, the same live button now starts RoomActivity.
        click(menuButtons(main).get(1));
        Intent live = of(started(main), RoomActivity.class);
        assertEquals("live", live.getStringExtra(RoomActivity.EXTRA_ROOM_TYPE));
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, live).setup().get();
        // The room's title is built from the room id, here the user's uid 10003.
        assertEquals("直播间 10003", ((TextView) room.findViewById(R.id.tvRoomTitle)).getText().toString());
    }

    // ---- back to top

    @Test
    public void backToTopReloadsItsPage() {
        savedLogin(10003);
        MainActivity main = open(new Intent());
        click(main.findViewById(R.id.navLive));
        // requests matches the prefix plus a space, so showing the tab makes one live/list request
        // and back-to-top a second.
        until(() -> requests("POST live/list") == 1);
        click(main.findViewById(R.id.ivBackTop));
        until(() -> requests("POST live/list") == 2);

        click(main.findViewById(R.id.navDynamic));
        until(() -> requests("POST dynamic/list") == 1);
        click(main.findViewById(R.id.navDynamicBackTop));
        until(() -> requests("POST dynamic/list") == 2);
    }

    // ---- the teenager notice, then the greet-several dialog

    @Test
    public void teenagerNoticeThenTheGreetDialog() {
        savedLogin(10009);
        returningDevice();
        MainActivity main = open(new Intent());
        until(() -> dialog(TeenagerDialog.class) != null);
        // The greet dialog waits while the teenager notice is showing.
        assertNull(dialog(HitOnGirlDialog.class));

        click(dialog(TeenagerDialog.class).findViewById(R.id.tvOk));
        until(() -> dialog(HitOnGirlDialog.class) != null);
        String shown = texts(dialog(HitOnGirlDialog.class).getWindow().getDecorView());
        // The dialog's text goes into the message, so a failure shows what was listed.
        assertTrue(shown, shown.contains("小雨") && shown.contains("糖糖"));
    }

    // ---- a new man's first scene opens the home tab's match page

    @Test
    public void aNewMansFirstSceneOpensTheMatchPage() {
        newUser(1);
        returningDevice();
        MainActivity main = open(new Intent().putExtra("from", "login"));
        // Pager item 0 of the main screen is the home tab.
        Fragment home = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        // The home tab's inner pager must have its 5 pages before one can be chosen.
        until(() -> home.getView() != null && ((ViewPager) home.requireView().findViewById(R.id.viewPager)).getAdapter().getCount() == 5);
        ViewPager pages = home.requireView().findViewById(R.id.viewPager);
        until(() -> { // the scene is set 100 ms after the answer
            // Each check moves the looper 100 ms ahead, enough for the scene to be set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pages.getCurrentItem() == 4;
        });
        Fragment match = ((FragmentPagerAdapter) pages.getAdapter()).getItem(4);
        assertTrue(match instanceof IndexMatchFragment && match.isResumed());

        click(match.requireView().findViewById(R.id.tvStartMatch));
        // The match button starts MatchActivity with autoStart 1; the default of 0 makes a missing
        // extra fail.
        assertEquals(1, of(started(main), MatchActivity.class).getIntExtra("autoStart", 0));
    }

    // ---- helpers

    /**
     * A tap a second after the last one (the app ignores double taps). The clock jumps instead of
     * running the looper through the second: the home tab's quick-match timer ticks every 1 ms.
     */
    private static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // idle runs only the tasks due now, so the quick-match timer's later ticks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Closes the test's main screens: a screen left open keeps its login receiver, and the next
     * test's login broadcast would reach it too.
     */
    @After
    public void closeScreens() {
        // Runs each screen back through pause, stop and destroy, so its receivers are
        // unregistered.
        for (ActivityController<MainActivity> screen : screens) screen.pause().stop().destroy();
    }

    private MainActivity open(Intent intent) {
        // the window shows before the resume's requests are answered, as on a device, where the
        // first layout (which inflates the main layout) runs ahead of any answer
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent)
                .create().start().postCreate(null).visible().resume().topActivityResumed(true).windowFocusChanged(true);
        screens.add(screen);
        MainActivity main = screen.get();
        // The pager and its adapter are set up after the resume, so callers can use the tabs as
        // soon as open returns.
        until(() -> main.findViewById(R.id.viewPager) != null && ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null);
        return main;
    }

    /** A user made by a login on this server (the server's new user); logged in on this device. */
    private int newUser(int gender, String... fields) {
        JsonObject user = new JsonObject();
        user.addProperty("nickname", "新朋友");
        user.addProperty("gender", gender);
        // fields must hold an even count: each name is followed by its value.
        for (int i = 0; i < fields.length; i += 2) user.addProperty(fields[i], fields[i + 1]);
        // The user is created in the server's database, and its new uid is saved as the device's
        // login.
        return savedLogin(server.db().newUser(user));
    }

    /** A device where the main screen was opened before (its new-user guides are over). */
    private static void returningDevice() {
        PreferenceManager.getInstance().setFirstIntoMain(false);
        // Both flags set to false mark the new-user guides as already seen.
        PreferenceManager.getInstance().setNewBoyFirstInto(false);
    }

    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // The fragment must be added and its dialog showing; a dismissed dialog fragment still
        // found by its tag counts as not shown.
        return f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing();
    }

    private static View fragmentView(MainActivity main, String tag) {
        // Assumes the tagged dialog fragment exists with a dialog, so callers check shown first.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Scans every dialog shown so far and returns the first of the type that is still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        return null;
    }

    /** A view of the bottom pop task bar (the pages hold views of the same ids). */
    private static View pop(MainActivity main, int id) {
        return main.findViewById(R.id.clPopTask).findViewById(id);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int rows(MainActivity main) {
        RecyclerView list = fragmentView(main, "NewUserTaskListDialogFragment").findViewById(R.id.rvTask);
        // Counts only the rows the RecyclerView has laid out as children.
        return list.getChildCount();
    }

    private static String toasts() {
        StringBuilder out = new StringBuilder();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a view are skipped; each view's texts are joined, one per line.
            if (t.getView() != null) out.append(texts(t.getView())).append('\n');
        }
        return out.toString();
    }

    /** The floating menu's buttons, as laid over the content when it is open. */
    private static List<View> menuButtons(MainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // When open, the menu's buttons sit as direct children of the content view, so they
            // are found there by type.
            if (content.getChildAt(i) instanceof SubActionButton) out.add(content.getChildAt(i));
        }
        return out;
    }

    /** What main started since the last look (the system's screens among them). */
    private static List<Intent> started(MainActivity main) {
        List<Intent> out = new ArrayList<>();
        // Each call takes the next intent off the queue, so a second call returns only intents
        // started after the first.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) out.add(i);
        return out;
    }

    /** The last of the intents that opens a screen of the type, or null. */
    private static Intent of(List<Intent> started, Class<?> type) {
        // reduce keeps the last match; intents with no component, such as permission requests, are
        // skipped.
        return started.stream().filter(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(type.getName())).reduce((a, b) -> b).orElse(null);
    }

    private long requests(String start) {
        // The space after the prefix stops "POST live/list" from matching longer paths that begin
        // the same way.
        return server.log().stream().filter(l -> l.startsWith(start + " ")).count();
    }
}
