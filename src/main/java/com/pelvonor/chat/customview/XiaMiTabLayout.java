/*
 * Keeps a row of TextViews, one per page of the attached ViewPager's adapter, inside a horizontal
 * LinearLayout in a scroll view. setupWithViewPager attaches two listeners. The adapter's
 * DataSetObserver calls notifyDataSetChanged, which discards and recreates every tab. The pager's
 * page-change listener calls select. select is the only place tabs are styled, so each style
 * setter stores its value and then reruns select with selectedIndex. A tab click works in the
 * other direction: it moves the pager and selects the tab at once.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of text tabs for a ViewPager: one tab per page title, a tap selects the page, and the
 * selected tab takes the selected size, colour and bold face. With setVFull(true) the tabs share
 * the whole width.
 */
public class XiaMiTabLayout extends HorizontalScrollView {
    /**
     * Holds only TextView children. select casts every child to TextView, so adding any other view
     * here would throw ClassCastException.
     */
    private final LinearLayout tabContainer;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Both sizes are stored in pixels and start at 14sp converted in the constructor. Selected and
     * normal tabs therefore have the same size until a setter changes one of them.
     */
    private float selectTextSize;
    private float normalTextSize;
    private int selectTextColor = Color.BLACK;
    private int normalTextColor = Color.GRAY;
    /**
     * When true, each tab gets width 0 and weight 1, so the tabs split the width evenly. When
     * false, each tab wraps its text plus padding.
     */
    private boolean vFull;
    /**
     * The last index passed to select. If no tab has this index, for example when there are no
     * tabs, no tab is styled as selected.
     */
    private int selectedIndex;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public XiaMiTabLayout(Context context) {
        this(context, null);
    }

    public XiaMiTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the container to the view's width when the tabs are narrower.
        // The weighted tabs used in full-width mode need that width to share.
        setFillViewport(true);
        float sp14 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        selectTextSize = sp14;
        normalTextSize = sp14;
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // The old pager and adapter are unhooked first, so setting up again does not leave
        // listeners firing on the previous ones.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(pageChangeListener);
        if (pagerAdapter != null) pagerAdapter.unregisterDataSetObserver(dataSetObserver);
        this.viewPager = viewPager;
        pagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (viewPager != null) viewPager.addOnPageChangeListener(pageChangeListener);
        if (pagerAdapter != null) pagerAdapter.registerDataSetObserver(dataSetObserver);
        // Builds the tabs right away. With a null pager this only clears the row.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's titles. */
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        // The pager's adapter may have been replaced since setup. The observer moves to the
        // current adapter so that later changes still reach this view.
        if (viewPager != null && viewPager.getAdapter() != pagerAdapter) {
            if (pagerAdapter != null) pagerAdapter.unregisterDataSetObserver(dataSetObserver);
            pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter != null) pagerAdapter.registerDataSetObserver(dataSetObserver);
        }
        // With no adapter the row stays empty and select is not called, so selectedIndex keeps its
        // previous value.
        if (pagerAdapter == null) return;
        int count = pagerAdapter.getCount();
        // 12dp of padding on each side, which is 36px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pagerAdapter.getPageTitle(i);
            // A null title gives an empty tab, so the number of tabs still matches getCount().
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            // select is also called directly, so the tab is styled even when the pager sends no
            // page-selected event, such as when the tapped page is already current.
            tab.setOnClickListener(v -> {
                if (viewPager != null) viewPager.setCurrentItem(index);
                select(index);
            });
            LinearLayout.LayoutParams lp = vFull
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tabContainer.addView(tab, lp);
        }
        // Styles the tab for the pager's current page, or tab 0 when there is no pager.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            // The size is applied in pixels because the fields already hold pixels; applying it as
            // SP would scale it a second time.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTextSize : normalTextSize);
            tab.setTextColor(selected ? selectTextColor : normalTextColor);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The tab at the index, or null when there is none. */
    @Nullable
    public View getTabView(int index) {
        if (index < 0 || index >= tabContainer.getChildCount()) return null;
        return tabContainer.getChildAt(index);
    }

    /** Text sizes are in pixels. */
    public void setSelectTextSize(int px) {
        // The int pixel value is stored as a float. select restyles the existing tabs without
        // rebuilding them.
        selectTextSize = px;
        select(selectedIndex);
    }

    public void setNormalTextSize(int px) {
        normalTextSize = px;
        select(selectedIndex);
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        select(selectedIndex);
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        select(selectedIndex);
    }

    public void setVFull(boolean vFull) {
        // A full rebuild is needed because layout params are set only when tabs are created.
        this.vFull = vFull;
        notifyDataSetChanged();
    }

    /**
     * Width of one tab in pixels. Full-width tabs share the view's width (the screen's before
     * layout); other tabs are measured from the first title.
     */
    public float getTextViewWidth() {
        int count = tabContainer.getChildCount();
        if (count == 0) return 0;
        if (vFull) {
            // Before the first layout getWidth() is 0, so the screen width is used instead. For
            // example, 1080px and 4 tabs give 270.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            return (float) width / count;
        }
        View first = tabContainer.getChildAt(0);
        // Uses the laid-out width when there is one. Otherwise it measures without limits, which
        // gives the title width plus both 12dp paddings. Only the first tab is checked, so tabs
        // with longer titles may be wider.
        if (first.getWidth() > 0) return first.getWidth();
        first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return first.getMeasuredWidth();
    }
}
