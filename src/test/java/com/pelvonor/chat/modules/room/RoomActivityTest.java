/*
 * Tests RoomActivity as started by RoomController for room 10001, fed by pushes to the topic
 * "room/10001". open logs in 10003, asks the controller to start the room from a settings screen
 * and builds the activity from the recorded intent. The controller is kept so @After can destroy
 * the room after every test. The tests check which entry banner class each "user_in" push gets in
 * live and voice rooms, and how text, room_text, gift_log and fav_remote pushes render as chat
 * rows, with and without optional fields.
 */
package com.pelvonor.chat.modules.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.pelvonor.chat.PushAppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserInProtectView;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserInRichView;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserInView;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomUserInView;
import com.pelvonor.chat.modules.me.SettingActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The room screen RoomController opens: entry banners by kind and chat rows, fed by the room's topic. */
public class RoomActivityTest extends PushAppTest {
    /**
     * Kept so leave can destroy the activity that open built.
     */
    private ActivityController<RoomActivity> controller;
    private RoomActivity room;

    @After
    public void leave() {
        controller.destroy();
    }

    private void open(String type) {
        savedLogin(10003);
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The room id "10001" here must match the topic push sends to.
        RoomController.getInstance().startRoom(host, "10001", type, false);
        controller = Robolectric.buildActivity(RoomActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        room = controller.get();
    }

    /**
     * Uses topic instead of to_uid, so the telegram reaches the room rather than one user.
     */
    private void push(String type, String data) {
        post(0, "push/send", "topic", "room/10001", "telegram", "{\"type\":\"" + type + "\",\"data\":" + data + "}");
    }

    @Test
    public void entryBannersByKind() {
        open("live");
        // Newer banners go to the front: after three pushes, child 0 is 大海 (ward_data, protect
        // banner), child 1 is 老周 (rich_level, rich banner) and child 2 is 阿杰 (plain).
        push("user_in", "{\"user\":{\"nickname\":\"阿杰\",\"wealth_level\":3}}");
        push("user_in", "{\"user\":{\"nickname\":\"老周\",\"wealth_level\":5,\"rich_level\":2}}");
        push("user_in", "{\"user\":{\"nickname\":\"大海\",\"wealth_level\":4,\"ward_data\":{\"level\":\"1\"}}}");
        ViewGroup banners = room.findViewById(R.id.roomUserIn);
        until(() -> banners.getChildCount() == 3);
        assertEquals(RoomUserInProtectView.class, banners.getChildAt(0).getClass());
        assertEquals(RoomUserInRichView.class, banners.getChildAt(1).getClass());
        assertEquals(RoomUserInView.class, banners.getChildAt(2).getClass());
        // Built from wealth_level 3 and the nickname: "Lv3 阿杰 进入了房间".
        assertEquals("Lv3 阿杰 进入了房间", texts(banners.getChildAt(2)));
    }

    @Test
    public void voiceRoomsGetTheCompactBanner() {
        open("voice");
        // The same ward user who gets the protect banner in a live room gets the voice room's
        // banner here.
        push("user_in", "{\"user\":{\"nickname\":\"大海\",\"wealth_level\":4,\"ward_data\":{\"level\":\"1\"}}}");
        ViewGroup banners = room.findViewById(R.id.roomUserIn);
        until(() -> banners.getChildCount() == 1);
        assertEquals(VoiceRoomUserInView.class, banners.getChildAt(0).getClass());
    }

    @Test
    public void chatRowsOfEachKind() {
        open("live");
        push("text", "{\"content\":\"欢迎来到直播间\"}");
        push("room_text", "{\"user\":{\"id\":10003,\"nickname\":\"阿杰\",\"avatar\":\"\",\"wealth_level\":3,\"live_level\":0,\"gender\":1},\"content\":\"大家好\"}");
        push("gift_log", "{\"gift_log\":{\"roomid\":10001,\"to_uid\":10001,\"id\":1,\"created_by\":10003,\"created_at\":0,"
                + "\"effect_length\":0,\"name\":\"玫瑰\",\"combo_change_number\":1,\"user_nickname\":\"阿杰\"},\"coin_log\":{},\"user\":{}}");
        push("fav_remote", "{\"user\":{\"id\":10006,\"nickname\":\"大海\"},\"club_name\":\"\",\"club_level\":0,\"like_count\":\"0\",\"view_count\":\"0\"}");
        ViewGroup rows = room.findViewById(R.id.rvRoomMsg);
        // Four pushes give four rows but five text lines, since the follow row shows the nickname
        // and "关注了主播" as separate texts.
        until(() -> rows.getChildCount() == 4);
        String[] line = texts(rows).split("\n");
        // The message joins the lines with "|" so a failure shows every line.
        assertEquals(String.join("|", line), 5, line.length);
        assertEquals("欢迎来到直播间", line[0]);
        assertTrue(line[1], line[1].endsWith("阿杰: 大家好"));
        // The gift row is built from name 玫瑰 and combo_change_number 1 as "送给主播玫瑰x1".
        assertTrue(line[2], line[2].contains("阿杰") && line[2].contains("送给主播玫瑰x1"));
        assertEquals("大海", line[3]);
        assertEquals("关注了主播", line[4]);
    }

    @Test
    public void chatRowsWithoutTheOptionalFields() {
        open("live");
        push("room_text", "{\"user\":{\"id\":10003,\"nickname\":\"阿杰\"},\"content\":\"大家好\"}");
        push("gift_log", "{\"gift_log\":{\"roomid\":10001,\"to_uid\":10001,\"id\":1,\"created_by\":10003,"
                + "\"name\":\"玫瑰\",\"combo_change_number\":1,\"user_nickname\":\"阿杰\"},\"coin_log\":{},\"user\":{}}");
        ViewGroup rows = room.findViewById(R.id.rvRoomMsg);
        until(() -> rows.getChildCount() == 2);
        String[] line = texts(rows).split("\n");
        assertTrue(line[0], line[0].endsWith("阿杰: 大家好"));
        assertTrue(line[1], line[1].contains("阿杰") && line[1].contains("送给主播玫瑰x1"));
    }
}
