/*
 * Tests the red packet pop pushed to user 10003 on the settings screen. The push carries a title,
 * text, button and a prize of 88 金币. Opening the packet records an action on the server pop and
 * logs a pop/notify, and the amount stays shown. Closing sets the "red_packet_task_show" value on
 * LiveDataBus to true and removes the dialog.
 */
package com.pelvonor.chat.modules.popWindows.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.pelvonor.chat.PushAppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.SettingActivity;
import com.pelvonor.chat.refactor.base.event.LiveDataBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** A red packet pushed by the server: opening tells the server and shows the amount, closing asks for the task pop. */
public class RedPacketNewDialogTest extends PushAppTest {
    @Test
    public void openTellsTheServerAndCloseAsksForTheTask() {
        savedLogin(10003);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The prize and unit in list are what the dialog must display, checked as "88" and "金币".
        post(0, "push/send", "to_uid", "10003", "telegram", "{\"type\":\"pop\",\"data\":{\"broad_cast\":\"RedPacket\","
                + "\"title\":\"新人红包\",\"text\":\"恭喜你获得\",\"button\":\"收下\",\"list\":{\"prize\":\"88\",\"unit\":\"金币\"}}}");
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("RedPacketNewDialog") != null);
        Dialog dialog = ((RedPacketNewDialog) screen.getSupportFragmentManager().findFragmentByTag("RedPacketNewDialog")).getDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("新人红包") && shown.contains("88") && shown.contains("金币"));

        tap(dialog.findViewById(R.id.ivOpen));
        Map<String, JsonObject> pops = server.db().table("call_pops", HashMap::new);
        // The open action lands on pop record pop1, and the server also logs "pop/notify 10003
        // RedPacket".
        until(() -> pops.get("pop1").has("action"));
        assertTrue(server.log().contains("pop/notify 10003 RedPacket"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("88"));

        // Resetting to false first means the true read after the close tap can only come from that
        // tap.
        LiveDataBus.get().with("red_packet_task_show").setValue(false);
        tap(dialog.findViewById(R.id.tvBtn));
        assertEquals(true, LiveDataBus.get().with("red_packet_task_show").getValue());
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("RedPacketNewDialog"));
    }
}
