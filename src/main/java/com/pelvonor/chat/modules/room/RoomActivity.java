/*
 * Opens a room screen from the intent's room id and type, subscribes to that room's topic and
 * registers one receiver for the listed message types. The receiver ignores other topics, sends
 * user_in to the entry banner, and turns every other type into a chat entity appended to the
 * message list. The cover is read from the RoomController singleton, and onDestroy resets that
 * controller's room state through onRoomClosed.
 */
package com.pelvonor.chat.modules.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserInContainerView;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.base.AVChatMsgListAdapter;
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chatlibrary.model.ChatEntity;
import com.pelvonor.chatlibrary.model.CommonChatEntity;
import com.pelvonor.chatlibrary.model.FavAnchorEntity;
import com.pelvonor.chatlibrary.model.GiftChatEntity;
import com.pelvonor.chatlibrary.model.RoomSystemEntity;
import com.pelvonor.chatlibrary.model.RoomTextEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;

/**
 * The room screen: entry banners (RoomUserInContainerView) over the room's chat
 * (AVChatMsgListAdapter). Both are fed by the messages of the room's topic "room/&lt;id&gt;":
 * room_text, gift_log, text (system), fav_remote and user_in. Audio and video are not rebuilt.
 */
public class RoomActivity extends AppCompatActivity {
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_ROOM_TYPE = "roomType";
    public static final String EXTRA_IS_HOST = "isHost";
    /**
     * The types handed to registerMsgReceiver. user_in goes to the banner; any listed type without
     * its own case in addMessage, such as text, falls to the system text branch.
     */
    private static final String[] MESSAGE_TYPES = {"room_text", "gift_log", "text", "fav_remote", "user_in"};

    private String roomId;
    private String topic;
    private CommonChatEntity.UIType uiType;
    private final List<ChatEntity> messages = new ArrayList<>();
    private AVChatMsgListAdapter adapter;
    private RecyclerView rvMsg;
    private RoomUserInContainerView roomUserIn;

    /**
     * Returns false for a topic other than this room's, so "room/42" reaching a screen for
     * "room/7" is left unhandled; returns true once the message is shown.
     */
    private final Function3<String, String, JSONObject, Boolean> msgReceiver = (topic, type, data) -> {
        if (!TextUtils.equals(topic, this.topic)) {
            return false;
        }
        if ("user_in".equals(type)) {
            showUserIn(data.optJSONObject("user"));
        } else {
            addMessage(type, data);
        }
        return true;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        String roomType = getIntent().getStringExtra(EXTRA_ROOM_TYPE);
        // Any type other than "voice", including a missing extra, renders the chat entities in the
        // video style.
        uiType = "voice".equals(roomType) ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO;
        topic = "room/" + roomId;

        ((TextView) findViewById(R.id.tvRoomTitle)).setText(getString(
                "voice".equals(roomType) ? R.string.room_title_voice : R.string.room_title_live, roomId));
        // The cover is whatever a caller stored in RoomController before opening the screen; an
        // empty one leaves the layout's image as it is.
        String cover = RoomController.getInstance().getRoom_cover();
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.INSTANCE.displayImage(this, cover, (ImageView) findViewById(R.id.ivRoomCover));
        }
        findViewById(R.id.tvRoomClose).setOnClickListener(v -> finish());
        roomUserIn = findViewById(R.id.roomUserIn);
        rvMsg = findViewById(R.id.rvRoomMsg);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AVChatMsgListAdapter(this);
        rvMsg.setAdapter(adapter);

        // The subscription and receiver set up here are undone in onDestroy in reverse order.
        MsgCenter.INSTANCE.subscribe(topic);
        MsgCenter.INSTANCE.registerMsgReceiver(msgReceiver, MESSAGE_TYPES);
    }

    private void addMessage(String type, JSONObject data) {
        ChatEntity entity;
        switch (type) {
            case "room_text":
                entity = new RoomTextEntity(uiType, roomId, data.toString());
                break;
            case "gift_log":
                entity = new GiftChatEntity(uiType, roomId, data.toString());
                // A gift message whose gift model cannot be built from the data is dropped before
                // it reaches the list or the adapter.
                if (((GiftChatEntity) entity).getGiftModel() == null) {
                    return;
                }
                break;
            case "fav_remote":
                entity = new FavAnchorEntity(uiType, roomId, data.toString());
                break;
            default:
                // Covers text and any other type; only the data's content string is kept, and
                // optString gives "" when it is missing.
                entity = new RoomSystemEntity(roomId, data.optString("content"));
                break;
        }
        messages.add(entity);
        // The adapter gets the same growing list each time, then is told about only the new last
        // row; for example, the third message sits at index 2, which is inserted and scrolled to.
        adapter.setData(messages);
        adapter.notifyItemInserted(messages.size() - 1);
        rvMsg.scrollToPosition(messages.size() - 1);
    }

    private void showUserIn(JSONObject user) {
        if (user == null) {
            return;
        }
        // vip_data and ward_data are parsed only when their key exists; otherwise null goes to the
        // banner.
        Vip_data vip = user.has("vip_data") ? JSONUtil.fromJSON(user.optString("vip_data"), Vip_data.class) : null;
        Ward_data ward = user.has("ward_data") ? JSONUtil.fromJSON(user.optString("ward_data"), Ward_data.class) : null;
        // Missing levels read as 0 and missing strings as "" through optInt and optString.
        roomUserIn.addUserInfo(user.optString("avatar"), user.optInt("wealth_level"), user.optString("nickname"),
                vip, ward, user.optString("draw_path"), user.optInt("rich_level"));
    }

    @Override
    protected void onDestroy() {
        MsgCenter.INSTANCE.unRegisterMsgReceiver(msgReceiver);
        MsgCenter.INSTANCE.unSubscribe(topic);
        // onRoomClosed clears the room type, the hosting flag and both covers, so the next room
        // does not start with this one's cover.
        RoomController.getInstance().onRoomClosed();
        super.onDestroy();
    }
}
