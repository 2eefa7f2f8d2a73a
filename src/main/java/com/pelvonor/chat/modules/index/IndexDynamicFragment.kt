/*
 * Lists posts fetched from the path that newInstance stores in its arguments, by POSTing a page
 * number there. Pull to refresh and backTopRefreshData ask for page 1. The load-more listener asks
 * for the page after the last one that loaded successfully. Page 1 replaces the adapter's data and
 * other pages are appended. A page shorter than PAGE_MIN switches the list to no-more-data, and
 * the empty view shows whenever the adapter holds nothing.
 */
package com.pelvonor.chat.modules.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.dynamic.DynamicListAdapter
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * A page of posts read from its menu's url, page by page: pull to reload, scroll on for more.
 */
class IndexDynamicFragment : BaseFragment() {

    interface DynamicListService {
        /**
         * encoded = true passes the path as given, so the slashes in a value like dynamic/list are
         * not escaped.
         */
        @POST("{path}")
        fun getDynamicList(
            @Path(value = "path", encoded = true) path: String,
            @Body map: MutableMap<String, @JvmSuppressWildcards Any?>
        ): Observable<BaseResponse<List<Dynamic>>>
    }

    private lateinit var adapter: DynamicListAdapter
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: LoadMoreRecyclerView? = null
    private var emptyView: TextView? = null
    /**
     * The last page that loaded successfully; a failed load leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_index_dynamic, container, false)
        adapter = DynamicListAdapter(requireActivity())
        emptyView = view.findViewById(R.id.emptyView)
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener { load(1) }
        }
        recyclerView = view.findViewById<LoadMoreRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@IndexDynamicFragment.adapter
            setOnLoaMoreListener { load(page + 1) }
        }
        load(1)
        return view
    }

    /** Back to the top and the first page again. */
    fun backTopRefreshData() {
        recyclerView?.scrollToPosition(0)
        load(1)
    }

    private fun load(page: Int) {
        val url = arguments?.getString(URL_KEY).orEmpty()
        // Without a url argument nothing is requested.
        if (url.isEmpty()) return
        val params: MutableMap<String, Any?> = mutableMapOf("page" to page)
        val request = RetrofitManager.getService(DynamicListService::class.java)?.getDynamicList(url, params) ?: return
        RetrofitManager.performRequest(request, object : NetSubscriber<BaseResponse<List<Dynamic>>>() {
            override fun onNextEvent(t: BaseResponse<List<Dynamic>>) {
                val list = t.data.orEmpty()
                // Only a first page clears the list: after pages 1 to 3, a refresh shows page 1
                // alone once it arrives, and the old rows stay until then.
                if (page == 1) adapter.data.clear()
                adapter.data.addAll(list)
                adapter.notifyDataSetChanged()
                // The parameter shadows the field, so the field is reached through the fragment;
                // for example, page 4 returning 6 posts sets page to 4 and the list reports no
                // more data.
                this@IndexDynamicFragment.page = page
                recyclerView?.status = if (list.size < PAGE_MIN) LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                else LoadMoreRecyclerView.Status.STATUS_NORMAL
                emptyView?.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Ends the load-more state as well as the refresh, so either gesture can start
                // another request.
                recyclerView?.loadingComplete()
                refreshLayout?.finishRefresh()
            }

            override fun onCompleteEvent() {
                refreshLayout?.finishRefresh()
            }
        }, true, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
    }

    companion object {
        private const val URL_KEY = "url"

        /** A page with fewer posts than this is the last one. */
        private const val PAGE_MIN = 10

        fun newInstance(menu: SystemSkinModel.Menu): IndexDynamicFragment {
            val fragment = IndexDynamicFragment()
            fragment.arguments = Bundle().apply { putString(URL_KEY, menu.url) }
            return fragment
        }
    }
}
