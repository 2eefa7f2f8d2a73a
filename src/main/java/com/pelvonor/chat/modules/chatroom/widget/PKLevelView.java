/*
 * Shows a level as a horizontal row built in code: an 18dp icon, the name in 12sp grey, and a run
 * of gold star characters. setData fills all three and can be called again to refresh the row.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvonor.chat.refactor.util.ImageLoader;

/**
 * A user's PK level: the level icon, the level name and one star per star earned.
 */
public class PKLevelView extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView starView;

    public PKLevelView(Context context) {
        this(context, null);
    }

    public PKLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 18dp converted to pixels for the current screen; at a display density of 3 it becomes 54
        // pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameView.setTextColor(0xFF333333);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        starView = new TextView(context);
        starView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        starView.setTextColor(0xFFFFB400);
        addView(starView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(String icon, String name, int star) {
        // A null or empty icon hides the image view. A later non-empty icon shows it again and
        // loads the image.
        if (TextUtils.isEmpty(icon)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            ImageLoader.INSTANCE.displayImage(getContext(), icon, iconView);
        }
        // A null name is set as an empty string, so the text view is blank.
        nameView.setText(name == null ? "" : name);
        StringBuilder stars = new StringBuilder();
        // One character per star: star 3 gives "★★★", and zero or a negative count leaves the line
        // empty.
        for (int i = 0; i < star; i++) stars.append('★');
        starView.setText(stars);
    }
}
