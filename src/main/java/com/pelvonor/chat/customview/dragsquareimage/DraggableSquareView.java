/*
 * Makes every child a square one third of the given width and places the children row by row, so
 * child i sits at column i%3 and row i/3. onMeasure sets the height to the number of rows times
 * the side. onLayout works out the side again from its own bounds.
 */
package com.pelvonor.chat.customview.dragsquareimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * The photo grid of the profile editor. It lays its children out as squares, three to a row.
 */
public class DraggableSquareView extends ViewGroup {
    private static final int COLUMNS = 3;

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder. A width of 1000 gives a side of 333, leaving 1px
        // unused on the right.
        int side = width / COLUMNS;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
        }
        // Rounds up: 4 children give 2 rows, and 0 children give a height of 0. The height spec is
        // not consulted.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, child 4 with a side of 333 is at column 1 and row 1, so left and top
            // are both 333.
            int left = (i % COLUMNS) * side;
            int top = (i / COLUMNS) * side;
            child.layout(left, top, left + side, top + side);
        }
    }
}
