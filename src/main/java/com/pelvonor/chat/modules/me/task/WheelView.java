package com.pelvonor.chat.modules.me.task;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A scroll wheel of text items, one of which is selected. */
public class WheelView extends NumberPicker {

    private final List<String> items = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<String> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        // the displayed values must be cleared before the range shrinks below their count
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) setDisplayedValues(items.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) setValue(index);
    }

    public int indexOf(String item) {
        return items.indexOf(item);
    }

    /** The selected item, or "" while there are none. */
    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(getValue());
    }
}
