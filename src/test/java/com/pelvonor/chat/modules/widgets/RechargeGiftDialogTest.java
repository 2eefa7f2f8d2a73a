/*
 * Tests that the recharge reward pop pushed to 10003 fills its grid with the four prizes in order
 * and that tvGetIt dismisses it.
 */
package com.pelvonor.chat.modules.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pelvonor.chat.PushAppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The recharge reward pop the server pushes shows its prizes in a grid. */
public class RechargeGiftDialogTest extends PushAppTest {
    @Test
    public void showsThePrizeGrid() {
        savedLogin(10003);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        post(0, "push/send", "to_uid", "10003", "telegram", "{\"type\":\"pop\",\"data\":{\"broad_cast\":\"RechargeGift\",\"list\":["
                + "{\"prize_name\":\"玫瑰\",\"prize_icon\":\"gift/1.png\"},{\"prize_name\":\"跑车\",\"prize_icon\":\"gift/2.png\"},"
                + "{\"prize_name\":\"钻戒\",\"prize_icon\":\"gift/3.png\"},{\"prize_name\":\"城堡\",\"prize_icon\":\"gift/4.png\"}]}}");
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("RechargeGiftDialog") != null);
        Dialog dialog = ((RechargeGiftDialog) screen.getSupportFragmentManager().findFragmentByTag("RechargeGiftDialog")).getDialog();
        // Waits for the last prize, 城堡, so all four cells are bound before the order is checked.
        until(() -> texts(dialog.findViewById(R.id.recyclerGift)).contains("城堡"));
        // The first three cells must follow the order of the pushed list.
        assertTrue(texts(dialog.findViewById(R.id.recyclerGift)).startsWith("玫瑰\n跑车\n钻戒"));

        tap(dialog.findViewById(R.id.tvGetIt));
        // Once tvGetIt is tapped, the fragment is no longer found under its tag.
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("RechargeGiftDialog"));
    }
}
