/*
 * Shows a stack of room-entry banners for arriving users, choosing one of four banner views in
 * addUserInfo by room type, guard level and wealth level, and inserting each one at child index 0.
 * Voice-room banners are also tracked in viewList, which setVoiceRoomUserInViewAnimator caps at
 * three and shifts upward as new ones arrive. Removal goes through remove, which sends a message
 * so that MyHandler drops the view from both the layout and viewList on the handler's looper
 * thread. initView must have run before either public method, since it creates both the handler
 * and the list.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomBaseViewRelative;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RoomUserInContainerView extends CustomBaseViewRelative {
    /**
     * Message code that MyHandler acts on; remove is the only sender of it.
     */
    private static final int MESSAGE_WHAT_REMOVE_VIEW = 1000;
    private Handler handler;
    /**
     * Holds only voice-room banners, oldest first, with the newest at the end.
     */
    private List<View> viewList;

    public RoomUserInContainerView(Context context) {
        super(context);
    }

    public RoomUserInContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        handler = new MyHandler();

        viewList = Collections.synchronizedList(new ArrayList<>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_user_in_container;
    }


    public void addUserInfo(String portrait_path, int level, String nickname, Vip_data vip_player, Ward_data wards_data, String userDrawPath, int rich_level) {
        RelativeLayout.LayoutParams layoutParams;
        // The branch order sets priority: a voice room always gets the voice banner whatever guard
        // or wealth data comes with it, and otherwise a guard level above zero wins over
        // rich_level.
        if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
            VoiceRoomUserInView voiceRoomUserInView = new VoiceRoomUserInView(getContext());
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, OtherUtils.dpToPx(14));
            layoutParams.setMargins(0, OtherUtils.dpToPx(30), 0, 0);
            // Index 0 puts the new banner first among the children, so it is drawn beneath the
            // banners already shown.
            addView(voiceRoomUserInView, 0, layoutParams);

            // Runs before show, so the older voice banners start sliding up as the new one
            // appears.
            setVoiceRoomUserInViewAnimator(voiceRoomUserInView);

            voiceRoomUserInView.show(nickname);
        } else if (wards_data != null && Integer.valueOf(wards_data.getLevel()) > 0) {
            RoomUserInProtectView roomUserInProtectView = new RoomUserInProtectView(getContext());
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, OtherUtils.dpToPx(81));
            // The parity of the current child count alternates the top margin, so consecutive
            // banners sit at different heights: with two children the next one gets 2dp, and with
            // three it gets 24dp.
            if (getChildCount() % 2 == 0) {
                layoutParams.setMargins(0, OtherUtils.dpToPx(2), 0, 0);
            } else {
                layoutParams.setMargins(0, OtherUtils.dpToPx(24), 0, 0);
            }
            addView(roomUserInProtectView, 0, layoutParams);

            roomUserInProtectView.show(portrait_path, level, nickname, vip_player, wards_data, userDrawPath);
        } else if (rich_level > 0) {
            RoomUserInRichView roomUserInRichView = new RoomUserInRichView(getContext());
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, OtherUtils.dpToPx(40));
            if (getChildCount() % 2 == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, OtherUtils.dpToPx(41), 0, 0);
            }
            addView(roomUserInRichView, 0, layoutParams);

            // Unlike the other branches, show is deferred to the view's message queue instead of
            // being called at once.
            post(() -> roomUserInRichView.show(portrait_path, level, nickname, userDrawPath, rich_level));
        } else {
            RoomUserInView roomUserInView = new RoomUserInView(getContext());
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, OtherUtils.dpToPx(36));
            if (getChildCount() % 2 == 0) {
                layoutParams.setMargins(0, OtherUtils.dpToPx(2), 0, 0);
            } else {
                layoutParams.setMargins(0, OtherUtils.dpToPx(24), 0, 0);
            }
            addView(roomUserInView, 0, layoutParams);
            roomUserInView.show(portrait_path, level, nickname, userDrawPath);
        }
    }

    // Keeps at most three voice-room entry views, sliding the older ones upward
    private void setVoiceRoomUserInViewAnimator(View view) {
        // With three views already held, the oldest is taken out of both the layout and the list
        // first, so at most three remain after the add below.
        if (viewList.size() > 2) {
            removeView(viewList.get(0));
            viewList.remove(0);
        }

        // Trace with two held views, A (older) and B: A moves from -15dp to -30dp, B moves from 0
        // to -15dp, and the new view stays at 0, giving three rows 15dp apart.
        if (viewList.size() > 0) {
            if (viewList.size() > 1) {
                View previousView = viewList.get(viewList.size() - 2);

                if (previousView != null) {
                    ObjectAnimator animationUp = ObjectAnimator.ofFloat(previousView, "translationY",
                            -OtherUtils.dpToPx(15), -OtherUtils.dpToPx(15) * 2, -OtherUtils.dpToPx(15) * 2);
                    animationUp.start();
                }
            }

            View lastView = viewList.get(viewList.size() - 1);

            if (lastView != null) {
                ObjectAnimator animationUp = ObjectAnimator.ofFloat(lastView, "translationY",
                        0, -OtherUtils.dpToPx(15), -OtherUtils.dpToPx(15));
                animationUp.start();
            }
        }

        viewList.add(view);
    }

    /**
     * Removal is queued to the handler instead of done in place, so it runs later on the handler's
     * thread; the view also leaves viewList if it is a voice banner.
     */
    public void remove(View view) {
            Message msg = Message.obtain();
            msg.what = MESSAGE_WHAT_REMOVE_VIEW;
            msg.obj = view;
            handler.sendMessage(msg);
    }

    /**
     * Returns a random pixel offset from 0 up to, but not including, 78dp.
     */
    private int getCasualY() {
        Random random = new Random();
        return random.nextInt(OtherUtils.dpToPx(78));
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT_REMOVE_VIEW:
                    // removeView and List.remove both do nothing when the view is absent, so a
                    // non-voice or already-removed view passes through without effect.
                    removeView((View) msg.obj);
                    viewList.remove(msg.obj);
                    break;
            }
        }
    }
}
