/*
 * Exercises the homepage activity against the local server: each test saves a login for a seeded
 * user, then opens a page by uid through open(), which waits until the title shows a name or the
 * activity is finishing. The menu() and call() helpers tap a button and then a row or item in the
 * dialog it opens, so tests read as user steps. Effects are checked on three sides: views and
 * toasts, the intents the page starts, and the server's database. The call manager and room
 * controller are process-wide singletons, so each test ends by resetting them.
 */
package com.pelvonor.chat.modules.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5Activity;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.me.BindPhoneActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.VideoAuthActivity;
import com.pelvonor.chat.modules.me.editinformationfriendship.EditInformationFriendShipActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.room.RoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.localserver.ChatApi;
import com.pelvonor.localserver.HomepageApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** A user's homepage, opened as a near or search row opens it (extra "uid"). */
public class HomepageActivityTest extends AppTest {

    /** The homepage of uid (an Integer or String extra, as its callers put it), once loaded. */
    private HomepageActivity open(Object uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class);
        // The cast unboxes so putExtra stores an int extra; a String goes in as a string extra,
        // covering both forms.
        if (uid instanceof Integer) intent.putExtra("uid", (int) (Integer) uid);
        else intent.putExtra("uid", (String) uid);
        HomepageActivity page = Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
        // Waiting for finishing as well lets the missing-user and ended-session cases get the page
        // back instead of timing out on an empty title.
        until(() -> page.isFinishing() || title(page).length() > 0);
        return page;
    }

    /**
     * The header shows the nickname, or the remark once one is set, which the remark step below
     * relies on.
     */
    private static String title(HomepageActivity page) {
        return ((TextView) page.findViewById(R.id.tvTitleNickName)).getText().toString();
    }

    /** Opens the more-menu and taps its item. */
    private void menu(HomepageActivity page, String item) {
        tap(page.findViewById(R.id.moreButton));
        // Takes the latest dialog as the more-menu's sheet, which holds only while opening the
        // menu was the last dialog shown.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View row = withText(sheet, item);
        // The failure message lists the sheet's texts, so a missing or renamed item shows what the
        // menu offered instead.
        assertNotNull(item + " not in the menu: " + texts(sheet), row);
        tap(row);
    }

    /** Opens the call menu and taps video or voice. */
    private void call(HomepageActivity page, int item) {
        tap(page.findViewById(R.id.videoChatButton));
        // The call menu is a dialog fragment found by its tag; item is the view id of the video or
        // voice row in its dialog.
        DialogFragment menu = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("AVChatCallMenuDialog");
        tap(menu.getDialog().findViewById(item));
    }

    @After
    public void endCallsAndRooms() {
        // Runs after every test: a call status or room left open would carry into later tests,
        // such as the room-entry refusals, because both objects are shared singletons.
        AVChatManager.INSTANCE.getAvChatStatusLiveData().setValue(AVChatManager.Status.IDLE);
        RoomController.getInstance().onRoomClosed();
    }

    @Test
    public void showsAnotherUsersHomepage() {
        savedLogin(10001);
        // Opened with the uid as a String extra; other tests pass an int.
        HomepageActivity page = open("10002");

        assertEquals("晴天", title(page));
        String shown = texts(page.findViewById(R.id.scrollView));
        // Passing shown as the message prints the whole page text when a fragment is missing.
        assertTrue(shown, shown.contains("25岁\n狮子座\n162cm\n教师\n杭州"));
        assertTrue(shown, shown.contains("想找个人一起吃遍杭州"));
        assertTrue(shown, shown.contains("10分钟前"));
        assertTrue(shown, shown.contains("TA的动态（3）"));
        assertTrue(shown, shown.contains("周末去爬山，有人一起吗"));
        assertTrue(shown, shown.contains("00:03"));
        // On another user's page: no last-online line, the control bar shown and no edit button.
        assertEquals(View.GONE, page.findViewById(R.id.tvLastOnline).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.controlLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.editButton).getVisibility());
    }

    @Test
    public void greetsWithAWordThenOpensTheChat() {
        savedLogin(10003);
        HomepageActivity page = open(10002);

        // Before a greeting the love button opens the word dialog; after one the icon changes and
        // the same button opens the chat.
        tap(page.findViewById(R.id.loveButton));
        View words = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> withText(words, "看了你的动态，我们爱好很像") != null);
        // The word's text view sits inside a row; tapping that row selects the word before the
        // confirm button sends it.
        tap((View) withText(words, "看了你的动态，我们爱好很像").getParent());
        tap(words.findViewById(R.id.positiveButton));
        until(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        // The greeting is checked in the server's database, not only through the toast.
        assertTrue(ChatApi.accosted(server.db(), 10003, 10002));
        assertEquals(R.drawable.icon_homepage_love, shadowOf(((ImageView) page.findViewById(R.id.ivLoveIcon)).getDrawable()).getCreatedFromResId());

        tap(page.findViewById(R.id.loveButton));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the uid as a String extra even though this page was opened with an
        // int.
        assertEquals("10002", chat.getStringExtra("uid"));
    }

    @Test
    public void moreMenuFollowsBlacklistsRemarksAndReports() {
        savedLogin(10001);
        HomepageActivity page = open(10002);

        menu(page, "关注");
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HomepageApi.follows(server.db(), 10001, 10002));
        // After a follow the menu shows the unfollow label, so the second call looks for that
        // text.
        menu(page, "取消关注");
        until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(HomepageApi.follows(server.db(), 10001, 10002));

        menu(page, "加入黑名单");
        until(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HomepageApi.blocks(server.db(), 10001, 10002));

        menu(page, "添加备注");
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.etDialogContent)).setText("  爬山搭子 ");
        tap(remark.findViewById(R.id.tvDialogConfirm));
        until(() -> "爬山搭子".equals(title(page)));
        // A second page for the same user shows the remark too, so it is not held only in the
        // first page's views.
        assertEquals("爬山搭子", title(open(10002)));

        menu(page, "举报");
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), report.getComponent().getClassName());
        // The report opens the server's feedback page with type=report and the reported uid as
        // query parameters.
        assertEquals(server.url() + "h5/feedback?type=report&report_uid=10002", report.getStringExtra(H5Activity.EXTRA_URL));
    }

    @Test
    public void adminLocksUnlocksAndStopsALive() {
        savedLogin(10003);
        // On 10005's page, user 10003's menu offers the lock, unlock and stop-live items the test
        // uses.
        HomepageActivity page = open(10005);

        menu(page, "封停账号");
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Toast counts are awaited rather than texts; the database must read state -1 after the
        // lock and 0 after the unlock.
        until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(-1, server.db().user(10005).get("state").getAsInt());
        // Unlocking goes through without a confirmation dialog, unlike locking and stopping the
        // live.
        menu(page, "解封帐号");
        until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(0, server.db().user(10005).get("state").getAsInt());

        menu(page, "停播");
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        until(() -> ShadowToast.shownToastCount() == 3);
        // is_in_live is compared as a string and must read "0" after the stop.
        assertEquals("0", server.db().user(10005).get("is_in_live").getAsString());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceSignPlaysFromTheAssetHostForItsDurationOrOpensTheRecorder() {
        String url = server.assetUrl() + "/voice/10002.aac";
        // Registers a 3000 ms duration for the voice file's URL on the asset host, and records
        // every MediaPlayer created, so the one the page makes can be inspected.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        savedLogin(10001);
        HomepageActivity page = open(10002);

        tap(page.findViewById(R.id.voiceSignView));
        until(() -> !players.isEmpty() && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(0)).getDataSource());
        // Advancing the clock by the registered 3000 ms runs the player to completion; END means
        // the page then released it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        savedLogin(10004);
        // The own page of 10004 offers recording instead of playback, and its tap opens
        // VoiceSignActivity for a result with the page's request code.
        HomepageActivity own = open(10004);
        assertTrue(texts(own.findViewById(R.id.voiceSignView)).contains("录制语音介绍"));
        tap(own.findViewById(R.id.voiceSignView));
        ShadowActivity.IntentForResult recorder = shadowOf(own).getNextStartedActivityForResult();
        assertEquals(VoiceSignActivity.class.getName(), recorder.intent.getComponent().getClassName());
        assertEquals(HomepageActivity.TO_VOICE_SIGN_ACTIVITY, recorder.requestCode);
    }

    @Test
    public void aVoiceSignRecordedFromTheOwnHomepageIsSavedAndShownThenDeleted() {
        // The recorder is granted the microphone permission before it is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        savedLogin(10004);
        HomepageActivity own = open(10004);
        tap(own.findViewById(R.id.voiceSignView));
        ShadowActivity.IntentForResult opened = shadowOf(own).getNextStartedActivityForResult();
        VoiceSignActivity recorder = Robolectric.buildActivity(VoiceSignActivity.class, opened.intent).setup().get();
        TextView toRead = recorder.findViewById(R.id.tvVoiceText);
        // Waits for the text to read aloud, which the recorder loads after start.
        until(() -> toRead.getText().toString().equals("生活不止眼前的忙碌，还有温柔的晚风和你。"));

        tap(recorder.findViewById(R.id.tvRecord));
        // These 2 s plus tap()'s own idle second make 3 s, which the server stores in
        // milliseconds: 3000 / 1000 = 3 below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(recorder.findViewById(R.id.tvRecord)); // a second after the last idle: 3 s of recording
        until(recorder::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        JsonObject sign = server.db().user(10004).getAsJsonObject("voice_sign");
        assertEquals(2, sign.get("status").getAsInt());
        assertEquals(3, sign.get("duration").getAsInt() / 1000);
        // Hands the recorder's OK back to the homepage as a finished result would, after which it
        // must show the 00:03 length.
        shadowOf(own).receiveResult(opened.intent, Activity.RESULT_OK, null);
        until(() -> texts(own.findViewById(R.id.voiceSignView)).contains("00:03"));

        // A second recorder, built without an intent, is used to delete the saved sign; status
        // must then read 0.
        VoiceSignActivity again = Robolectric.buildActivity(VoiceSignActivity.class).setup().get();
        tap(again.findViewById(R.id.tvDelete));
        until(again::isFinishing);
        assertEquals(0, server.db().user(10004).getAsJsonObject("voice_sign").get("status").getAsInt());
    }

    @Test
    public void callsFromTheHomepageAndShowsTheNoCoinAnswer() {
        savedLogin(10006);
        // User 10006's video call is refused with the no-coin toast, the recharge screen opens and
        // the call manager stays idle.
        HomepageActivity poor = open(10002);
        call(poor, R.id.tvVideoCall);
        until(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RechargeActivity.class.getName(), shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AVChatManager.INSTANCE.isIdle());

        savedLogin(10003);
        // With user 10003 the call goes ahead: the call screen opens with the callee's uid as an
        // int extra.
        HomepageActivity page = open(10002);
        call(page, R.id.tvVideoCall);
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent calling = shadowOf(page).getNextStartedActivity();
        assertEquals(AVChatNewActivity.class.getName(), calling.getComponent().getClassName());
        assertEquals(10002, calling.getIntExtra("uid", 0));
    }

    @Test
    public void entersTheUsersRoomUnlessACallOrALiveIsOn() {
        // the skin the main screen loads (pages.live.is_show)
        until(() -> SystemSkinHelper.INSTANCE.getSystemSkinModeLiveData().getValue() != null);
        savedLogin(10003);
        HomepageActivity page = open(10005);
        TextView roomState = page.findViewById(R.id.roomState);
        assertEquals(View.VISIBLE, roomState.getVisibility());
        // 10005 is live, so the state reads 直播中 and a tap opens the room with that uid as room id
        // and live as the type.
        assertEquals("直播中", roomState.getText().toString());

        tap(roomState);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("10005", room.getStringExtra(RoomActivity.EXTRA_ROOM_ID));
        assertEquals("live", room.getStringExtra(RoomActivity.EXTRA_ROOM_TYPE));
        RoomController.getInstance().onRoomClosed();

        // With a live room of the user's own started, a room tap is refused with 请先结束当前房间; the
        // started intent is drained first.
        RoomController.getInstance().startLiveRoom(page);
        shadowOf(page).getNextStartedActivity();
        tap(roomState);
        assertEquals("请先结束当前房间", ShadowToast.getTextOfLatestToast());
        RoomController.getInstance().onRoomClosed();

        call(page, R.id.tvVideoCall);
        // With a call under way the room tap shows the speed-dating toast and, the call screen's
        // intent drained first, starts no activity.
        until(() -> !AVChatManager.INSTANCE.isIdle());
        shadowOf(page).getNextStartedActivity();
        tap(roomState);
        assertEquals(page.getString(R.string.toast_has_in_speed_dating), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void ownPageShortcutsOpenTheirScreens() {
        savedLogin(10004);
        // Opened with the saved user's own id, read back from preferences; the own page has no
        // more-menu.
        HomepageActivity page = open(PreferenceManager.getInstance().getUserId());
        assertEquals(View.GONE, page.findViewById(R.id.moreButton).getVisibility());

        // Parallel arrays: each button's tap must start the screen at the same index; both auth
        // rows lead to AuthNameActivity.
        int[] buttons = {R.id.editButton, R.id.tvGoEditFriendshipNeeds, R.id.v_dynamic, R.id.llRoleAuth, R.id.llRealAuth, R.id.llPhone, R.id.llVideo};
        Class<?>[] screens = {EditProfileActivity.class, EditInformationFriendShipActivity.class, DynamicAddActivity.class,
                AuthNameActivity.class, AuthNameActivity.class, BindPhoneActivity.class, VideoAuthActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(page.findViewById(buttons[i]));
            Intent next = shadowOf(page).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName(), next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void pageClosesWithoutItsUserOrSession() {
        savedLogin(10001);
        // An empty uid ends the page with 参数错误 and an unknown one with 用户不存在; open() returns once
        // the page is finishing.
        assertTrue(open("").isFinishing());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(open(99999).isFinishing());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        // A token the server never issued: the page's request is refused and it closes with 请先登录.
        PreferenceManager.getInstance().setToken("ended-session");
        HomepageActivity page = open(10002);
        until(page::isFinishing);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
