package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;

import com.pelvonor.chat.R;

/**
 * Entry banner of a user on the rich list, with the rich level.
 */
public class RoomUserInRichView extends RoomUserInView {

    public RoomUserInRichView(Context context) {
        super(context);
        setBackgroundColor(0xAAB8860B);
    }

    public void show(String portrait_path, int level, String nickname, String userDrawPath, int rich_level) {
        showText(portrait_path, getContext().getString(R.string.room_user_in_rich, rich_level,
                getContext().getString(R.string.room_user_in_level, level, nickname)));
    }
}
