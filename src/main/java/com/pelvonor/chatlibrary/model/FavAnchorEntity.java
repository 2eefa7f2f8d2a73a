package com.pelvonor.chatlibrary.model;

/**
 * A room row telling that a user followed the host (type "fav_remote"); the message's "user"
 * gives the nickname and avatar.
 */
public class FavAnchorEntity extends CommonChatEntity {

    public FavAnchorEntity(UIType uiType, String room_id, String data) {
        super(uiType, "fav_remote", data);
        this.room_id = room_id;
    }

    public String getNickname() {
        return getSenderName();
    }
}
