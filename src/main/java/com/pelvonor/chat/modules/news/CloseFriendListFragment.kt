/*
 * Shows a paged list of close friends with pull-to-refresh and load-more, fetched through one
 * shared request path in loadData. Refresh resets to page 1 and clears the adapter, and load-more
 * advances the page before fetching. The isLoading flag serializes requests: it is set before each
 * call and cleared in both the success and error handlers. The success handler shows the empty
 * state or the first page on page 1, and it appends later pages while setting the end-of-list
 * status. An error steps the page back so the same page is requested again.
 */
package com.pelvonor.chat.modules.news

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentCloseFriendListBinding
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.utils.resToString

class CloseFriendListFragment : BaseBindingFragment<FragmentCloseFriendListBinding>() {

    /**
     * This flag is shared by the refresh, load-more and initial load paths. While it is true,
     * loadData returns without making a request.
     */
    private var isLoading = false
    private val adapter = CloseFriendAdapter()
    /**
     * This is the 1-based number of the page most recently requested. It is incremented by
     * load-more, reset to 1 by refresh and decremented on error.
     */
    private var page = 1

    override fun initView() {
        super.initView()
        binding?.rcFriendList?.layoutManager = LinearLayoutManager(activity)
        binding?.rcFriendList?.adapter = adapter

        binding?.refreshLayout?.setOnRefreshListener {
            // The load-more status is reset so that a list that earlier reached
            // STATUS_NO_MORE_DATA can page again after the refresh.
            binding?.rcFriendList?.status = LoadMoreRecyclerView.Status.STATUS_NONE
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            page = 1
            loadData()
        }

        binding?.rcFriendList?.setOnLoaMoreListener {
            // While a request is in flight the load is dropped and asked for again by a later
            // scroll. Otherwise the page advances before the request, so loadData always fetches
            // the page number currently stored.
            if (isLoading) {
                binding?.rcFriendList?.loadingComplete()
                return@setOnLoaMoreListener
            }
            page++
            loadData()
        }

        loadData()
    }


    private fun loadData() {
        if (isLoading) return
        isLoading = true
        // The !! makes the request throw NullPointerException if getService returns null.
        RetrofitManager.performRequest(
            RetrofitManager.getService(BaituApiService::class.java)!!
                .getCloseFriendList(page),
            object : NetSubscriber<BaseResponse<CloseFriendData>>() {
                override fun onNextEvent(response: BaseResponse<CloseFriendData>) {
                    binding?.refreshLayout?.finishRefresh()
                    binding?.refreshLayout?.finishLoadMore()
                    isLoading = false
                    if (response.data != null) {
                        // The total count from the response is appended to the localized label,
                        // not the number of rows loaded so far.
                        binding?.tvFriendNum?.text = resToString(R.string.my_close_friend) + response.data?.count
                        if (page == 1) {
                            if (response.data?.list.isNullOrEmpty()) {
                                binding?.groupEmpty?.visibility = View.VISIBLE
                                binding?.refreshLayout?.visibility = View.GONE
                            } else {
                                binding?.groupEmpty?.visibility = View.GONE
                                binding?.refreshLayout?.visibility = View.VISIBLE
                                // The !! applies to a list already checked as non-empty in this
                                // branch.
                                adapter.data.addAll(response.data?.list!!)
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            val list = response.data?.list
                            // a page shorter than 50 items means there is nothing more to load
                            if ((list?.size ?: 0) < 50) {
                                binding?.rcFriendList?.status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                            } else {
                                binding?.rcFriendList?.status = LoadMoreRecyclerView.Status.STATUS_NORMAL
                            }
                            adapter.data.addAll(list.orEmpty())
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // As after an answer, both indicators stop and loading ends; a later page that
                    // failed is asked for again by the next load-more.
                    binding?.refreshLayout?.finishRefresh()
                    binding?.refreshLayout?.finishLoadMore()
                    isLoading = false
                    // For example, if page 3 fails, page returns to 2, so the next load-more
                    // increments it to 3 again. Page 1 is never decremented.
                    if (page > 1) page--
                    binding?.rcFriendList?.loadingComplete()
                }
            }, true, this@CloseFriendListFragment, Lifecycle.Event.ON_DESTROY)
    }
}
