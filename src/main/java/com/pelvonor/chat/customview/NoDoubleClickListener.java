package com.pelvonor.chat.customview;

/**
 * The same click filter as {@link com.pelvonor.chat.refactor.widget.NoDoubleClickListener}: a click
 * reaches onNoDoubleClick only when the given number of milliseconds has passed since the last one.
 */
public abstract class NoDoubleClickListener extends com.pelvonor.chat.refactor.widget.NoDoubleClickListener {

    public NoDoubleClickListener(int delay) {
        super(delay);
    }
}
