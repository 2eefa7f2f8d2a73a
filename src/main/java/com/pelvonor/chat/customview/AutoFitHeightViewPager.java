/*
 * Measures every child page with an unbounded height, takes the largest measured height and passes
 * it to ViewPager as an exact height spec, so the pager is as tall as its tallest page.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that wraps its height around its tallest page, so it can sit inside a scroll view.
 */
public class AutoFitHeightViewPager extends ViewPager {
    public AutoFitHeightViewPager(Context context) {
        super(context);
    }

    public AutoFitHeightViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each page report its natural height instead of being held to the
            // pager's own spec.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only zero-height ones, the original height spec is kept.
        if (height > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
