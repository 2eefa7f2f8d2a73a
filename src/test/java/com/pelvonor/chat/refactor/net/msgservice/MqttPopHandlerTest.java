/*
 * Opens the settings screen's debug dialog as user 10001 and taps its female grab sample. It then
 * checks that the dialog closes and that a DialogSystemRecommend fragment shows the sample man's
 * name and city.
 */
package com.pelvonor.chat.refactor.net.msgservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.SettingActivity;
import com.pelvonor.chat.modules.widgets.hiton.DialogSystemRecommend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The debug dialog's female grab sample goes through MqttPopHandler to the pop it names. */
public class MqttPopHandlerTest extends AppTest {
    @Test
    public void femaleGrabSampleShowsTheRecommendedMan() {
        savedLogin(10001);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(screen.findViewById(R.id.debug_setting_layout));
        Dialog debug = ShadowDialog.getLatestDialog();
        tap(debug.findViewById(R.id.btn_femaleRob));

        assertFalse(debug.isShowing());
        DialogSystemRecommend pop = (DialogSystemRecommend) screen.getSupportFragmentManager().findFragmentByTag("DialogSystemRecommend");
        // Reads the texts of the dialog's whole window, so a match anywhere in it counts.
        String shown = texts(pop.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("demo_user_b") && shown.contains("来自：上海市"));
    }
}
