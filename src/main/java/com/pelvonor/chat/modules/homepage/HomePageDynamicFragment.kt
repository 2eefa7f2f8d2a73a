/*
 * Lists one user's posts. onCreateView puts a DynamicListAdapter into the list and calls loadData.
 * loadData asks for that user's homepage info, requesting the post list and count, replaces the
 * adapter's data with the returned posts and shows the empty view when there are none.
 * onActivityResult reruns loadData after an add request, but only while the view exists, since
 * loadData uses the adapter and empty view set up in onCreateView.
 */
package com.pelvonor.chat.modules.homepage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.dynamic.DynamicListAdapter
import com.pelvonor.chat.modules.homepage.dynamic.DynamicActivity
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber

/**
 * A user's posts (argument "uid"), read from that user's homepage info. A post added from the
 * hosting screen (request REQUEST_CODE_ADD) reloads the list.
 */
class HomePageDynamicFragment : Fragment() {

    private lateinit var adapter: DynamicListAdapter
    private lateinit var emptyView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home_page_dynamic, container, false)
        adapter = DynamicListAdapter(requireActivity())
        view.findViewById<RecyclerView>(R.id.dynamicList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@HomePageDynamicFragment.adapter
        }
        emptyView = view.findViewById(R.id.emptyView)
        loadData()
        return view
    }

    private fun loadData() {
        // A missing argument bundle and a missing uid both fall back to 0, and 0 is still sent to
        // the server.
        val uid = arguments?.getInt("uid", 0) ?: 0
        val params: MutableMap<String, Any?> = mutableMapOf(
            "infos" to "dynamic_list|dynamic_count",
            "type" to "homepage",
            "uid" to uid
        )
        // When no service is available no request is made, and the list keeps what it shows.
        val request = RetrofitManager.getService(BaituApiService::class.java)?.getUserInfo(params) ?: return
        RetrofitManager.performRequest(request, object : NetSubscriber<BaseResponse<User>>() {
            override fun onNextEvent(t: BaseResponse<User>) {
                // Clearing first makes a reload replace the list instead of appending to it; a
                // null data or dynamic_list leaves the list empty and shows emptyView.
                adapter.data.clear()
                t.data?.dynamic_list?.let { adapter.data.addAll(it) }
                adapter.notifyDataSetChanged()
                emptyView.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
            }
        }, true, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DynamicActivity.REQUEST_CODE_ADD && view != null) loadData()
    }
}
