package com.pelvonor.chat.refactor.widget.recyclerview2

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.R
import androidx.recyclerview.widget.RecyclerView as AndroidRecyclerView

/**
 * A RecyclerView with pull-to-refresh and load-more. The adapter set on it is shown between a
 * refresh header and a load-more footer, so its rows sit one position after their list index.
 * Pulling the list down at its top past the header's height and letting go reports
 * STATUS_REFRESHING; scrolling down to the last row reports STATUS_LOADING_MORE. The status goes
 * back to STATUS_NORMAL when the adapter next reports changed data.
 */
class RecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AndroidRecyclerView(context, attrs, defStyleAttr) {

    var loadStatus = LoadStatus.STATUS_NORMAL
        private set

    private var enablePullToRefresh = false
    private var enableLoadMore = false
    private var listener: ((LoadStatus) -> Unit)? = null

    private val refreshHeight = (60 * resources.displayMetrics.density).toInt()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val header = StatusRowAdapter()
    private val footer = StatusRowAdapter()
    private var innerAdapter: Adapter<*>? = null
    private var startY = 0f
    private var pulling = false

    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() = finishLoading()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = finishLoading()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = finishLoading()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = finishLoading()
    }

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: AndroidRecyclerView, dx: Int, dy: Int) {
                if (dy <= 0 || !enableLoadMore || loadStatus != LoadStatus.STATUS_NORMAL) return
                val manager = layoutManager as? LinearLayoutManager ?: return
                val count = adapter?.itemCount ?: return
                // The last row: the footer after it is 0 high until loading, so it never shows.
                if (manager.findLastVisibleItemPosition() >= count - 2) setLoadStatus(LoadStatus.STATUS_LOADING_MORE)
            }
        })
    }

    fun setEnablePullToRefresh(enable: Boolean) {
        enablePullToRefresh = enable
    }

    fun setEnableLoadMore(enable: Boolean) {
        enableLoadMore = enable
        footer.shown = enable
    }

    fun setOnLoadStatusChangedListener(listener: (LoadStatus) -> Unit) {
        this.listener = listener
    }

    /** Sets the status, shows it in the header or footer and tells the listener when it changed. */
    fun setLoadStatus(status: LoadStatus) {
        if (status == loadStatus) return
        loadStatus = status
        header.setRow(if (status == LoadStatus.STATUS_REFRESHING) refreshHeight else 0, R.string.refreshing)
        footer.setRow(if (status == LoadStatus.STATUS_LOADING_MORE) ViewGroup.LayoutParams.WRAP_CONTENT else 0, R.string.loading_more)
        listener?.invoke(status)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        innerAdapter?.unregisterAdapterDataObserver(dataObserver)
        innerAdapter = adapter
        if (adapter == null) {
            super.setAdapter(null)
            return
        }
        adapter.registerAdapterDataObserver(dataObserver)
        @Suppress("UNCHECKED_CAST")
        super.setAdapter(ConcatAdapter(header, adapter as Adapter<ViewHolder>, footer))
    }

    private fun finishLoading() {
        if (loadStatus != LoadStatus.STATUS_NORMAL) setLoadStatus(LoadStatus.STATUS_NORMAL)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!enablePullToRefresh || loadStatus != LoadStatus.STATUS_NORMAL) return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.rawY
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!pulling && ev.rawY - startY > touchSlop && !canScrollVertically(-1)) {
                    pulling = true
                    startY = ev.rawY
                    // The rows and the list stop handling this gesture.
                    super.dispatchTouchEvent(MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL })
                }
                if (pulling) {
                    val height = ((ev.rawY - startY) / 2).toInt().coerceAtLeast(0)
                    header.setRow(height, if (height >= refreshHeight) R.string.release_to_refresh else R.string.pull_to_refresh)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (pulling) {
                pulling = false
                if (header.height >= refreshHeight) setLoadStatus(LoadStatus.STATUS_REFRESHING) else header.setRow(0, R.string.pull_to_refresh)
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** One row of status text whose height is set from outside; 0 hides it. */
    private class StatusRowAdapter : Adapter<ViewHolder>() {
        var height = 0
            private set
        private var textRes = R.string.pull_to_refresh
        private var row: TextView? = null
        var shown = true
            set(value) {
                if (field == value) return
                field = value
                notifyDataSetChanged()
            }

        fun setRow(height: Int, textRes: Int) {
            this.height = height
            this.textRes = textRes
            row?.let { bind(it) }
        }

        private fun bind(view: TextView) {
            view.setText(textRes)
            view.layoutParams = (view.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, 0)).apply { height = this@StatusRowAdapter.height }
        }

        override fun getItemCount(): Int = if (shown) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setTextColor(0xFF999999.toInt())
                textSize = 13f
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0)
            }
            return object : ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            row = holder.itemView as TextView
            bind(holder.itemView as TextView)
        }
    }
}
