// Stand-in for the Curtain guide library (com.qw.curtain.lib, not served): a small working overlay
// that dims the screen, cuts out the highlighted views and shows a top view; a tap dismisses it.
package com.qw.curtain.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Finds the views a guide points at. */
public final class ViewGetter {
    private ViewGetter() {
    }

    /** The laid-out row view at an adapter position, or null when it is not on screen. */
    public static View getFromRecyclerView(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
