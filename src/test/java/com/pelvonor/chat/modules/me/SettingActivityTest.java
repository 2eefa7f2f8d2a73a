package com.pelvonor.chat.modules.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5Activity;
import com.pelvonor.chat.customview.dialog.DebugSettingDialog;
import com.pelvonor.chat.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8, job 4: the settings screen and its debug dialog. */
public class SettingActivityTest extends MeTabTest {

    @Test
    public void debugDialogOpensUrlsLinksAndSampleDialogs() {
        meTab(10003);
        clearStarted();
        tap(R.id.iv_setting);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        tap(settings.findViewById(R.id.debug_setting_layout));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DebugSettingDialog);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.rg_av_user).isShown());
        assertTrue(dialog.findViewById(R.id.cb_trtc_log).isShown());

        ((EditText) dialog.findViewById(R.id.webUrl)).setText(server.url() + "h5/rank");
        tap(dialog.findViewById(R.id.webGo));
        assertEquals(server.url() + "h5/rank", started(H5Activity.class).getStringExtra("url"));

        ((EditText) dialog.findViewById(R.id.et_input_url)).setText("app://index_me");
        tap(dialog.findViewById(R.id.open_activity));
        assertEquals("index_me", started(MainActivity.class).getStringExtra("tab"));

        tap(dialog.findViewById(R.id.test));
        until(() -> settings.getSupportFragmentManager().findFragmentByTag("SignInResultDialog") != null);
        Dialog signIn = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SignInResultDialog")).getDialog();
        assertTrue(signIn.isShowing());
        assertTrue(texts(signIn.getWindow().getDecorView()).contains("小红花"));
    }
}
