/*
 * Two parts share the view. A scroll listener calls checkLoadMore, which calls the listener once
 * the last visible position reaches the end minus preloadOffset. It then sets loading, which
 * blocks further requests until loadingComplete or setStatus clears it. HeaderAdapter wraps the
 * caller's adapter. It puts the header views at positions 0 to n-1 and shifts each inner position
 * and change notice by n. Under a GridLayoutManager, headers get the full span. checkLoadMore
 * counts positions on the wrapper, so headers are included in them.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that asks for the next page when the list is scrolled near its end. setAdapter
 * wraps the given adapter so header views come first; getExternalAdapter returns the adapter that
 * was given. A load is asked for once until loadingComplete or setStatus is called, and never
 * while the status is STATUS_NO_MORE_DATA.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public enum Status {
        STATUS_NONE, STATUS_NORMAL, STATUS_NO_MORE_DATA
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final List<View> headViews = new ArrayList<>();
    private Adapter externalAdapter;
    private HeaderAdapter headerAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private Status status = Status.STATUS_NONE;
    /**
     * Set when a page is asked for; until it is cleared, further scrolling asks for nothing.
     */
    private boolean loading;
    private int preloadOffset = 0;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only scrolling forward, down or right, checks; scrolling back never asks for a
                // page.
                if (dy > 0 || dx > 0) checkLoadMore();
            }
        });
    }

    public void setOnLoaMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Rows from the end at which the next page is asked for; 0 waits for the last row. */
    public void setPreloadOffset(int preloadOffset) {
        // Negative values are treated as 0.
        this.preloadOffset = Math.max(0, preloadOffset);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // Setting any status also ends the pending load, so the next forward scroll can ask again
        // unless the status is STATUS_NO_MORE_DATA.
        loading = false;
    }

    public void loadingComplete() {
        loading = false;
    }

    public void addHeadView(View view) {
        headViews.add(view);
        // Headers added after setAdapter reach the list through a full refresh; headViews is read
        // live, so earlier ones need nothing.
        if (headerAdapter != null) headerAdapter.notifyDataSetChanged();
    }

    public Adapter getExternalAdapter() {
        return externalAdapter;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old wrapper stops observing its adapter, so that adapter's changes no longer reach
        // this list.
        if (headerAdapter != null) headerAdapter.detach();
        externalAdapter = adapter;
        // A null adapter leaves no wrapper, and the list is emptied.
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    private void checkLoadMore() {
        if (loading || status == Status.STATUS_NO_MORE_DATA || onLoadMoreListener == null) return;
        LayoutManager lm = getLayoutManager();
        // getAdapter returns the header wrapper, so the item count below includes the headers.
        Adapter adapter = getAdapter();
        if (lm == null || adapter == null) return;
        int last;
        if (lm instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // One position per span; the largest is the furthest item shown, and a span showing
            // nothing reports -1, which the max ignores.
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = 0;
            for (int p : positions) last = Math.max(last, p);
        } else {
            // Other layout managers never ask for a page.
            return;
        }
        // Example: 2 headers and 20 rows make 22 items; with preloadOffset 3 the request fires
        // once position 18 is visible, and with 0 only at 21.
        if (last >= adapter.getItemCount() - 1 - preloadOffset) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Puts the header views before the wrapped adapter's rows and passes its changes on. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class HeaderAdapter extends Adapter<ViewHolder> {
        // Header view types count up from Integer.MIN_VALUE, one per header position, which is how
        // isHeaderType recognises them; inner view types must stay outside that range.
        private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change of the inner list refreshes everything, headers included.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions move down by the header count: with 2 headers, inner row 0 is
                // position 2 here.
                notifyItemRangeChanged(positionStart + headViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + headViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is passed on as a full refresh, not as a shifted move notice.
                notifyDataSetChanged();
            }
        };

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            // Stable ids follow the inner adapter; this is set in the constructor, before
            // RecyclerView registers its own observer, because RecyclerView rejects the change
            // once an adapter has observers.
            setHasStableIds(inner.hasStableIds());
            // The observer passes the inner adapter's notices on; detach removes it again.
            inner.registerAdapterDataObserver(observer);
        }

        void detach() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isHeader(int position) {
            return position < headViews.size();
        }

        private boolean isHeaderType(int viewType) {
            int index = viewType - TYPE_HEADER_BASE;
            return index >= 0 && index < headViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) return TYPE_HEADER_BASE + position;
            return inner.getItemViewType(position - headViews.size());
        }

        @Override
        public long getItemId(int position) {
            // Header ids count up from Long.MIN_VALUE, which keeps them apart from the small ids
            // inner adapters usually give.
            if (isHeader(position)) return Long.MIN_VALUE + position;
            return inner.getItemId(position - headViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (isHeaderType(viewType)) {
                // Each header is shown inside its own FrameLayout holder, full width and as tall
                // as its content.
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // ViewHolder is abstract, so an empty anonymous subclass is made.
                return new ViewHolder(frame) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isHeader(position)) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                View head = headViews.get(position);
                // A view can have only one parent, so a header still inside another frame is
                // removed from it, and this frame's previous header is cleared, before it is added
                // here.
                if (head.getParent() != frame) {
                    if (head.getParent() instanceof ViewGroup) ((ViewGroup) head.getParent()).removeView(head);
                    frame.removeAllViews();
                    frame.addView(head);
                }
                return;
            }
            inner.onBindViewHolder(holder, position - headViews.size());
        }

        @Override
        public int getItemCount() {
            return headViews.size() + inner.getItemCount();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The inner adapter is told about the attach too, so its own setup still runs.
            inner.onAttachedToRecyclerView(recyclerView);
            LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) lm;
                // The lookup present at attach time is kept and asked about inner rows with the
                // header count taken off.
                GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // A header takes every span, so each header fills a whole row.
                        if (isHeader(position)) return grid.getSpanCount();
                        return old.getSpanSize(position - headViews.size());
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Header holders belong to the wrapper, so only inner holders are passed back to the
            // inner adapter.
            if (!isHeaderType(holder.getItemViewType())) inner.onViewRecycled(holder);
        }
    }
}
