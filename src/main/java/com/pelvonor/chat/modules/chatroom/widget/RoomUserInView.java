/*
 * Entry banner built in code: a 28dp avatar and one line of white text on a translucent dark
 * background. Subclasses change the background or text size and build their own string. Every show
 * path ends in showText, which sets the avatar and text and then schedules the banner's own
 * removal from a RoomUserInContainerView.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * Entry banner of an ordinary user: avatar, level and "entered the room". It leaves its
 * RoomUserInContainerView by itself after SHOW_MILLIS.
 */
public class RoomUserInView extends LinearLayout {
    /**
     * Time in milliseconds a banner stays up before it asks its container to remove it.
     */
    static final long SHOW_MILLIS = 3000;

    protected final ImageView ivAvatar;
    protected final TextView tvText;

    public RoomUserInView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        int padding = OtherUtils.dpToPx(4);
        // The right padding is twice the left, 4dp and 8dp, which leaves space after the text.
        setPadding(padding, 0, padding * 2, 0);
        ivAvatar = new ImageView(context);
        ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivAvatar, new LayoutParams(OtherUtils.dpToPx(28), OtherUtils.dpToPx(28)));
        tvText = new TextView(context);
        tvText.setTextColor(Color.WHITE);
        tvText.setTextSize(13);
        tvText.setSingleLine();
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        addView(tvText, textParams);
    }

    public void show(String portrait_path, int level, String nickname, String userDrawPath) {
        showText(portrait_path, getContext().getString(R.string.room_user_in_level, level, nickname));
    }

    protected void showText(String portrait_path, CharSequence text) {
        // An empty path hides the avatar, as for the voice-room line, which passes null.
        if (TextUtils.isEmpty(portrait_path)) {
            ivAvatar.setVisibility(GONE);
        } else {
            ImageLoader.INSTANCE.displayImage(getContext(), portrait_path, ivAvatar);
        }
        tvText.setText(text);
        // After SHOW_MILLIS the banner removes itself only if its parent at that moment is a
        // RoomUserInContainerView. Under any other parent, or with none, it stays where it is.
        postDelayed(() -> {
            ViewParent parent = getParent();
            if (parent instanceof RoomUserInContainerView) {
                ((RoomUserInContainerView) parent).remove(this);
            }
        }, SHOW_MILLIS);
    }
}
