/*
 * Collects menu titles and listeners in two parallel lists, where index i of one matches index i
 * of the other. show() turns them into a vertical column of 52dp rows inside a dialog with no
 * title, pinned to the bottom of the window at full width. All addMenu calls must come before
 * show(), because show reads the lists once while it builds the rows.
 */
package com.pelvonor.chat.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of text items shown at the bottom of the screen. A tap closes the menu and runs that
 * item's listener. getInstance() starts a fresh menu each time.
 */
public class PopMenuView {
    private final List<String> titles = new ArrayList<>();
    private final List<View.OnClickListener> listeners = new ArrayList<>();

    public static PopMenuView getInstance() {
        return new PopMenuView();
    }

    /**
     * Appends to both lists together, so they stay the same length and rows appear in call order.
     * A null listener gives a row that only closes the menu.
     */
    public PopMenuView addMenu(String title, View.OnClickListener listener) {
        titles.add(title);
        listeners.add(listener);
        return this;
    }

    public Dialog show(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 52dp is converted to pixels once and used for every row; at density 3 it is 156px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, activity.getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            TextView item = new TextView(activity);
            item.setText(titles.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            // Read into a local because the lambda cannot capture the changing loop index i.
            View.OnClickListener listener = listeners.get(i);
            item.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the menu is already closed
                // even if the listener opens another dialog.
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        // getWindow() can return null. In that case the dialog still shows, but with the default
        // position and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        // Returned so the caller can dismiss the menu from outside.
        return dialog;
    }
}
