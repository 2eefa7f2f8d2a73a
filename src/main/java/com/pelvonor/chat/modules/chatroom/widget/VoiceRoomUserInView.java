package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;

import com.pelvonor.chat.R;

/**
 * The compact entry line of a voice room: the nickname only.
 */
public class VoiceRoomUserInView extends RoomUserInView {

    public VoiceRoomUserInView(Context context) {
        super(context);
        tvText.setTextSize(11);
    }

    public void show(String nickname) {
        showText(null, getContext().getString(R.string.room_user_in, nickname));
    }
}
