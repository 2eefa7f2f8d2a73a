package com.pelvonor.chat.modules.room.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvonor.chat.modules.im.model.Login;
import com.pelvonor.chat.modules.room.RoomActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens the live and voice rooms: the user's own (hosting, "living") or another user's. The room
 * screen is RoomActivity; streaming itself is not rebuilt.
 */
public class RoomController {
    private static final int REQUEST_PUSH_PERMISSIONS = 3101;
    private static RoomController instance;

    private final RoomManager roomManager = new RoomManager();
    private String room_cover = "";
    private String room_enter_cover = "";
    private boolean living;

    public static synchronized RoomController getInstance() {
        if (instance == null) {
            instance = new RoomController();
        }
        return instance;
    }

    public RoomManager getRoomManager() {
        return roomManager;
    }

    /**
     * Whether the user is hosting a room now.
     */
    public boolean isLiving() {
        return living;
    }

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public String getRoom_enter_cover() {
        return room_enter_cover;
    }

    public void setRoom_enter_cover(String room_enter_cover) {
        this.room_enter_cover = room_enter_cover;
    }

    /**
     * Hosts the user's own voice room.
     */
    public void startVoiceRoom(Activity activity) {
        startRoom(activity, Login.INSTANCE.getUid(), "voice", true);
    }

    /**
     * Hosts the user's own live room.
     */
    public void startLiveRoom(Activity activity) {
        startRoom(activity, Login.INSTANCE.getUid(), "live", true);
    }

    /**
     * Opens room roomId of type roomType ("voice" or "live"); isHost when it is the user's own.
     */
    public void startRoom(Activity activity, String roomId, String roomType, boolean isHost) {
        roomManager.enter(roomType);
        living = isHost;
        activity.startActivity(new Intent(activity, RoomActivity.class)
                .putExtra(RoomActivity.EXTRA_ROOM_ID, roomId)
                .putExtra(RoomActivity.EXTRA_ROOM_TYPE, roomType)
                .putExtra(RoomActivity.EXTRA_IS_HOST, isHost));
    }

    /**
     * The room screen closed.
     */
    public void onRoomClosed() {
        roomManager.leave();
        living = false;
        room_cover = "";
        room_enter_cover = "";
    }

    /**
     * Camera and microphone, needed to host a live room. Missing ones are asked for and the
     * callback gets false; the user starts again once they are granted.
     */
    public static void checkPushPermissions(Activity activity, Function1<Boolean, Unit> callback) {
        checkPermissions(activity, callback, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The microphone, needed to host a voice room.
     */
    public static void checkPushVoicePermissions(Activity activity, Function1<Boolean, Unit> callback) {
        checkPermissions(activity, callback, Manifest.permission.RECORD_AUDIO);
    }

    private static void checkPermissions(Activity activity, Function1<Boolean, Unit> callback, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PUSH_PERMISSIONS);
                callback.invoke(false);
                return;
            }
        }
        callback.invoke(true);
    }
}
