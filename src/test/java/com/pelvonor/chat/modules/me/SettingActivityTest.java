/*
 * Opens the settings screen from the me tab and checks its debug dialog, its switches, teenager
 * mode, the greeting and price rows and cache clearing. openSettings clears earlier starts, taps
 * the settings icon and builds the settings screen from the intent that tap started. Switch
 * changes are read back from the server's user_setting record and then from a second settings
 * screen. Teenager mode is followed through a new main screen that hands over to the teenager
 * screen and back.
 */
package com.pelvonor.chat.modules.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5Activity;
import com.pelvonor.chat.customview.dialog.DebugSettingDialog;
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsHouseActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The settings screen and its debug dialog; its switches and rows. */
public class SettingActivityTest extends MeTabTest {

    /** The settings screen, opened from the me tab. */
    private SettingActivity openSettings() {
        // Without this a settings start from an earlier openSettings call in the same test could
        // be returned instead of the new one.
        clearStarted();
        tap(R.id.iv_setting);
        // The started intent is only recorded, so the screen is built from it to get a live
        // activity.
        return Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
    }

    @Test
    public void debugDialogOpensUrlsLinksAndSampleDialogs() {
        meTab(10003);
        SettingActivity settings = openSettings();
        // The debug row opens a DebugSettingDialog, which is read back as the latest dialog.
        tap(settings.findViewById(R.id.debug_setting_layout));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DebugSettingDialog);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.rg_av_user).isShown());
        assertTrue(dialog.findViewById(R.id.cb_trtc_log).isShown());

        ((EditText) dialog.findViewById(R.id.webUrl)).setText(server.url() + "h5/rank");
        // The typed url is passed unchanged as the "url" extra of the web screen.
        tap(dialog.findViewById(R.id.webGo));
        assertEquals(server.url() + "h5/rank", started(H5Activity.class).getStringExtra("url"));

        ((EditText) dialog.findViewById(R.id.et_input_url)).setText("app://index_me");
        tap(dialog.findViewById(R.id.open_activity));
        assertEquals("index_me", started(MainActivity.class).getStringExtra("tab"));

        tap(dialog.findViewById(R.id.test));
        // The sign-in result dialog is shown as a fragment, so the test waits until the fragment
        // manager holds it under its tag.
        until(() -> settings.getSupportFragmentManager().findFragmentByTag("SignInResultDialog") != null);
        Dialog signIn = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SignInResultDialog")).getDialog();
        assertTrue(signIn.isShowing());
        assertTrue(texts(signIn.getWindow().getDecorView()).contains("小红花"));
    }

    @Test
    public void switchesShowTheSavedSettingsAndSaveChanges() {
        meTab(10003);
        SettingActivity settings = openSettings();
        // Waits for the saved settings to load and switch video online on, so the tap below turns
        // it off.
        until(() -> ((ToggleButton) settings.findViewById(R.id.videoOnlineBtn)).isChecked());
        tap(settings.findViewById(R.id.videoOnlineBtn));
        tap(settings.findViewById(R.id.locationBtn));
        JsonObject saved = server.db().user(10003).getAsJsonObject("user_setting");
        // Polls the user's stored settings until both changed keys read "0".
        until(() -> saved.get("video_online").getAsString().equals("0") && saved.get("location").getAsString().equals("0"));
        settings.finish();

        // A second screen loads the settings afresh; audio online turning on shows the load is
        // done before the two switches are read.
        SettingActivity again = openSettings();
        until(() -> ((ToggleButton) again.findViewById(R.id.audioOnlineBtn)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.videoOnlineBtn)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.locationBtn)).isChecked());
    }

    @Test
    public void teenagerModeShowsTheTeenagerScreenOnTheNextStartUntilTurnedOff() {
        meTab(10003);
        tap(openSettings().findViewById(R.id.teenager_toggle));
        // With teenager mode on, a newly started main screen finishes itself and starts the
        // teenager screen.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(next.isFinishing());
        TeenagerActivity teenager = Robolectric.buildActivity(TeenagerActivity.class, started(TeenagerActivity.class)).setup().get();

        tap(withText(teenager.getWindow().getDecorView(), "关闭青少年模式"));
        assertTrue(teenager.isFinishing());
        // Turning the mode off finishes the teenager screen and starts a main screen that now
        // stays open.
        assertFalse(Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get().isFinishing());
    }

    @Test
    public void greetingAndPriceRowsOpenWhatTheMeTabOpens() {
        meTab(10001);
        // Waits until the me tab shows the pricing block for user 10001.
        until(() -> main.findViewById(R.id.clAvPricing).isShown());
        SettingActivity settings = openSettings();
        // The video price row fills in from the server as "300金币/分钟" before it is tapped.
        until(() -> ((TextView) settings.findViewById(R.id.tvVideoChatJia)).getText().toString().equals("300金币/分钟"));
        tap(settings.findViewById(R.id.accost_chat));
        started(ChatUpWordsHouseActivity.class);
        tap(settings.findViewById(R.id.videoChatJia));
        // The price row opens the pricing page from the server's asset url.
        assertStarts(started(H5Activity.class), server.assetUrl() + "/h5/av-pricing.html");
    }

    @Test
    public void clearCacheDeletesTheCacheFiles() throws Exception {
        meTab(10003);
        SettingActivity settings = openSettings();
        // A file in a subfolder of the cache directory is made so the clear can be seen removing
        // folders, not only files.
        File cached = new File(settings.getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        tap(settings.findViewById(R.id.clear_cache));
        // The whole img folder is gone after the clear, not just its file.
        assertFalse(cached.getParentFile().exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }
}
