package com.pelvonor.chat.modules.room.manager;

/**
 * The room the user is in: its type ("voice" or "live"), "" outside rooms.
 */
public class RoomManager {
    private String roomType = "";

    public String getRoomType() {
        return roomType;
    }

    void enter(String roomType) {
        this.roomType = roomType == null ? "" : roomType;
    }

    void leave() {
        roomType = "";
    }
}
