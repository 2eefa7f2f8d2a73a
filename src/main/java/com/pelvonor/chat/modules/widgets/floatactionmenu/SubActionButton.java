/*
 * Builds a vertical, horizontally centred column that holds an icon view sized 48dp square. When
 * setTextView is called, a label is added after the icon, so it sits below it. The Builder
 * converts 48dp to pixels using the screen density. It also gives the button FrameLayout params of
 * that size, which FloatingActionMenu reads as the button's explicit size when it places it.
 */
package com.pelvonor.chat.modules.widgets.floatactionmenu;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One button of a FloatingActionMenu: its content view (an icon) with an optional label below,
 * 48dp square until its caller resizes it.
 */
public class SubActionButton extends LinearLayout {

    public SubActionButton(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Puts the label under the content; it leaves any earlier parent first. */
    public void setTextView(TextView textView, ViewGroup.LayoutParams params) {
        // Adding a view that still has another parent would throw, so it is detached first.
        if (textView.getParent() instanceof ViewGroup) ((ViewGroup) textView.getParent()).removeView(textView);
        if (params == null) {
            // These are this class's LinearLayout params, so the label is laid out as the next row
            // of the column.
            addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            addView(textView, params);
        }
    }

    public static class Builder {
        private final Activity activity;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            SubActionButton button = new SubActionButton(activity);
            // dp to pixels with the display density: at density 3.0, 48dp is 144 px; the cast
            // drops any fraction.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, activity.getResources().getDisplayMetrics());
            if (contentView != null) {
                // Without a content view, the button is an empty 48dp square.
                button.addView(contentView, new LayoutParams(size, size));
            }
            button.setLayoutParams(new FrameLayout.LayoutParams(size, size));
            return button;
        }
    }
}
