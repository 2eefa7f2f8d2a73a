/*
 * Binds the nearby-user list screen to its data through data-binding adapters: image loading, the
 * gender/age badge, RecyclerView setup, and applying each paged ResultData to the list. The
 * "adapter" binding must run before "adapterList", because the list binding returns early until
 * the RecyclerView has an adapter. "adapterList" then moves each page into that adapter's data
 * set, updates load-more status and preload distance, logs the browsed uids, switches between the
 * list and the filter-empty view, and ends the refresh and load-more indicators.
 */
package com.pelvonor.chat.modules.index.adapter

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.customview.GenderAgeView
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.modules.index.IndexNearByFragment
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.result.ResultData
import com.pelvonor.chat.result.data
import com.pelvonor.chat.result.succeeded
import com.pelvonor.chat.utils.OtherUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * One decoration instance shared by every RecyclerView bound here, giving the two-column grid a
 * 2dp gap all round and a 12dp outer margin on each column's outside edge.
 */
private val decor = object : RecyclerView.ItemDecoration() {
    var padding_2 = ScreenUtil.dip2px(2f)
    var padding_12 = ScreenUtil.dip2px(12f)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Indexed assignment calls Rect.set(left, top, right, bottom): an even adapter position
        // (left column) gets left 12dp and right 2dp, while an odd one (right column) gets the
        // reverse.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect[padding_12, padding_2, padding_2] = padding_2
        } else {
            outRect[padding_2, padding_2, padding_12] = padding_2
        }
    }
}

@BindingAdapter("url")
fun loadImage(imageView: SimpleDraweeView, url: String?) {
    // A null or empty url leaves whatever image the view already shows.
    if (!url.isNullOrEmpty()) {
        imageView.setImageURI(OtherUtils.getFileUrl(url))
    }
}

@BindingAdapter("loadImage")
fun loadImage(imageView: ImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        ImageLoader.displayImage(imageView.context, url, imageView)
    }
}

@BindingAdapter("gender")
fun GenderAgeView.setGenderAndAge(data: NearListModel.NearBean?) {
    // Null gender or age reach the view as the string "null"; the third argument is 1 only when
    // the stored user gender is 1, otherwise 0.
    setGenderAge(
        data?.gender.toString(),
        data?.age.toString(), if (PreferenceManager.getInstance().userGender == 1) 1 else 0
    )
}

@BindingAdapter("adapter")
fun RecyclerView.bindAdapter(adapter: BaseListAdapter<NearListModel.NearBean>) {
    // The view must be a LoadMoreRecyclerView, or this cast throws.
    this as LoadMoreRecyclerView
    setRecycledViewPool(null)
    if (adapter is IndexNearByFragment.CardNearAdapter) {
        layoutManager = GridLayoutManager(context, 2)
        // Removing the shared decoration first keeps rebinding from stacking duplicate offsets on
        // the same list.
        removeItemDecoration(decor)
        addItemDecoration(decor)
    } else {
        layoutManager = LinearLayoutManager(context)
    }
    // Stable ids are set before the adapter is attached, since RecyclerView rejects this change
    // once the adapter has observers.
    adapter.setHasStableIds(true)
    itemAnimator = null
    this.adapter = adapter
}

@BindingAdapter("adapterList")
fun SmartRefreshLayout.bindAdapterList(result: ResultData<NearListModel>?) {
    val recyclerView: LoadMoreRecyclerView = findViewById(R.id.recyclerView)
    if (parent !is ConstraintLayout) return
    val parent = parent as ConstraintLayout
    val filterEmptyLl: LinearLayout = parent.findViewById(R.id.filterEmptyLl)
    if (filterEmptyLl.isShown) {
        filterEmptyLl.visibility = View.GONE
    }
    // Null, failed, or pre-adapter results only stop the spinners, leaving the current list
    // untouched.
    if (result == null || recyclerView.adapter == null || !result.succeeded) {
        recyclerView.loadingComplete()
        finishRefresh()
        return
    }
    // Page 1 replaces the whole list; later pages append only items the adapter's data set does
    // not already contain (by equals).
    val isFirst = result.data?.currentPage == 1
    val data: List<NearListModel.NearBean> = result.data?.near!!
    val dataSet =
        (recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>).dataSet
    val tempList = arrayListOf<NearListModel.NearBean>()
    if (isFirst) {
        tempList.addAll(data)
    } else {
        data.forEach {
            if (!dataSet.contains(it)) {
                tempList.add(it)
            }
        }
    }
    // A page of fewer than 10 items, including an empty one, marks the end of the data.
    if (data.isEmpty()) {
        recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
    } else if (data.size < 10) {
        recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
    } else {
        recyclerView.status = LoadMoreRecyclerView.Status.STATUS_NORMAL
    }
    if (isFirst) {
        (recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>).reloadData(tempList)
    } else {
        (recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>).appendData(tempList)
    }
    // For pages of 20 or more items, preloading starts half a page early, e.g. 25 items gives an
    // offset of 25 - 12 = 13.
    if (data.size >= 20) {
        recyclerView.setPreloadOffset(data.size - data.size / 2)
    }
    UploadActionUtils.addAction(
        data.map { it.uid },
        "local:user_list#",
        "同城列表",
        "browse"
    )
    if (result.data != null) {
        // The filter-empty view replaces the list only when nothing is loaded and the result says
        // a filter is active; an empty unfiltered result still shows the empty list.
        if ((recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>).dataSet.isEmpty()) {
            if (result.data!!.isFilter) {
                filterEmptyLl.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                filterEmptyLl.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        } else {
            filterEmptyLl.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }
    recyclerView.loadingComplete()
    finishRefresh()
}
