/*
 * Ward variant of the entry banner with a purple tint. Its text nests the level-and-nickname
 * string inside the ward string, and the inherited showText handles the avatar and the timed
 * removal.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;

/**
 * Entry banner of one of the host's wards (guards), with the ward level.
 */
public class RoomUserInProtectView extends RoomUserInView {

    public RoomUserInProtectView(Context context) {
        super(context);
        setBackgroundColor(0xAA7B1FA2);
    }

    public void show(String portrait_path, int level, String nickname, Vip_data vip_player, Ward_data wards_data,
                     String userDrawPath) {
        // wards_data has to be non-null here, because its level is read directly.
        showText(portrait_path, getContext().getString(R.string.room_user_in_ward, wards_data.getLevel(),
                getContext().getString(R.string.room_user_in_level, level, nickname)));
    }
}
