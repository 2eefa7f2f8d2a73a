/*
 * Places sub-action views around an anchor view by adding them to the activity's content frame
 * with computed margins, and removes them again to close. The Builder collects the activity,
 * anchor, radius, angles and views. build ties the anchor's click to toggle, so attachTo must be
 * called before build. open and close each check the open flag first, so calling either a second
 * time does nothing, and every change of state is passed to the listener when one is set.
 */
package com.pelvonor.chat.modules.widgets.floatactionmenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that fans its sub-action views out on an arc around the view it is attached to. A tap on
 * that view opens or closes it. The sub views are laid over the activity's content, spread evenly
 * from startAngle to endAngle (degrees, clockwise from 3 o'clock, as on screen) at radius px from
 * the attached view's centre.
 */
public class FloatingActionMenu {

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu floatingActionMenu);

        void onMenuClosed(FloatingActionMenu floatingActionMenu);
    }

    private final Activity activity;
    private final View mainActionView;
    /**
     * In pixels; the default of 0 stacks every view on the anchor's centre.
     */
    private final int radius;
    private final int startAngle;
    private final int endAngle;
    /**
     * The Builder's own list, not a copy, so views added to the builder after build also take part
     * in the menu.
     */
    private final List<View> subActionViews;
    private boolean open;
    private MenuStateChangeListener stateChangeListener;

    private FloatingActionMenu(Builder builder) {
        activity = builder.activity;
        mainActionView = builder.mainActionView;
        radius = builder.radius;
        startAngle = builder.startAngle;
        endAngle = builder.endAngle;
        subActionViews = builder.subActionViews;
        // Replaces any click listener the anchor already had.
        mainActionView.setOnClickListener(v -> toggle(true));
    }

    public boolean isOpen() {
        return open;
    }

    public void toggle(boolean animated) {
        if (open) close(animated);
        else open(animated);
    }

    public void open(boolean animated) {
        if (open) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] contentLocation = new int[2];
        int[] mainLocation = new int[2];
        content.getLocationInWindow(contentLocation);
        mainActionView.getLocationInWindow(mainLocation);
        // The centre is taken relative to the content frame: with the anchor at window (300, 900),
        // the content at (0, 72) and a 100x100 anchor, the centre is (350, 878).
        double centerX = mainLocation[0] - contentLocation[0] + mainActionView.getWidth() / 2.0;
        double centerY = mainLocation[1] - contentLocation[1] + mainActionView.getHeight() / 2.0;
        int count = subActionViews.size();
        for (int i = 0; i < count; i++) {
            View sub = subActionViews.get(i);
            // Spreads the views evenly over the arc: from 180 to 270 with 3 views gives 180, 225
            // and 270; a single view sits at the middle, 225.
            double degrees = count == 1 ? (startAngle + endAngle) / 2.0
                    : startAngle + (endAngle - startAngle) * i / (double) (count - 1);
            double radians = Math.toRadians(degrees);
            ViewGroup.LayoutParams old = sub.getLayoutParams();
            // Explicit sizes are kept; negative ones such as WRAP_CONTENT fall back to the
            // measured size, which is used only for centring.
            int width = old != null ? old.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Measured so that a view without a fixed size still has a size to centre on.
            sub.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = width > 0 ? width : sub.getMeasuredWidth();
            int h = height > 0 ? height : sub.getMeasuredHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.START);
            // The view's centre sits radius px from the anchor's centre: with radius 200 at 180
            // degrees and w = 48, left = 350 - 200 - 24 = 126; with h = 48, top = 878 - 0 - 24 =
            // 854.
            params.leftMargin = (int) Math.round(centerX + radius * Math.cos(radians) - w / 2.0);
            params.topMargin = (int) Math.round(centerY + radius * Math.sin(radians) - h / 2.0);
            // A view can have only one parent, so it leaves any earlier one before being added.
            if (sub.getParent() instanceof ViewGroup) ((ViewGroup) sub.getParent()).removeView(sub);
            content.addView(sub, params);
        }
        open = true;
        if (stateChangeListener != null) stateChangeListener.onMenuOpened(this);
    }

    public void close(boolean animated) {
        if (!open) return;
        for (View sub : subActionViews) {
            // Removes each view from whatever parent holds it, not only from the content frame.
            if (sub.getParent() instanceof ViewGroup) ((ViewGroup) sub.getParent()).removeView(sub);
        }
        open = false;
        if (stateChangeListener != null) stateChangeListener.onMenuClosed(this);
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public static class Builder {
        private final Activity activity;
        private final List<View> subActionViews = new ArrayList<>();
        private View mainActionView;
        private int radius;
        /**
         * The default arc runs from the anchor's left (180) to straight above it (270), since y
         * grows downward on screen.
         */
        private int startAngle = 180;
        private int endAngle = 270;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public Builder addSubActionView(View view) {
            subActionViews.add(view);
            return this;
        }

        public Builder attachTo(View view) {
            mainActionView = view;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(this);
        }
    }
}
