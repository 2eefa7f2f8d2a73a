/*
 * Loads the rooms that are live now with one request, replaces the whole list with the result, and
 * shows it as a two-column grid, with an empty view when nothing came back. There is no paging:
 * pull to refresh and backTopRefreshData both run the same load. The fragment owns rooms and the
 * inner RoomAdapter reads it directly, so every change to rooms is followed by
 * notifyDataSetChanged.
 */
package com.pelvonor.chat.modules.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The main screen's live tab: the rooms live now (live/list), two to a row. A room opens it.
 */
class MainLiveFragment : BaseFragment() {

    private val rooms = mutableListOf<IndexLiveList.LiveRoom>()
    /**
     * Created with the fragment rather than the view, so the adapter and rooms outlive a rebuilt
     * view and are attached again in onCreateView.
     */
    private val adapter = RoomAdapter()
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_live, container, false)
        emptyView = view.findViewById(R.id.emptyView)
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener { load() }
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@MainLiveFragment.adapter
        }
        load()
        return view
    }

    /** Back to the top and the list again. */
    fun backTopRefreshData() {
        recyclerView?.scrollToPosition(0)
        load()
    }

    private fun load() {
        // If the service can't be obtained, nothing is requested.
        val request = RetrofitManager.getService(BaituApiService::class.java)?.getIndexLiveByListData() ?: return
        RetrofitManager.performRequest(request, object : NetSubscriber<BaseResponse<IndexLiveList>>() {
            override fun onNextEvent(t: BaseResponse<IndexLiveList>) {
                rooms.clear()
                // A response without a list leaves rooms empty, which shows the empty view.
                t.data?.list?.let { rooms.addAll(it) }
                adapter.notifyDataSetChanged()
                emptyView?.visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Stops the refresh spinner on failure as well, keeping the rooms already shown.
                refreshLayout?.finishRefresh()
            }

            override fun onCompleteEvent() {
                refreshLayout?.finishRefresh()
            }
        }, true, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
    }

    private class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.cover)
        val nickname: TextView = view.findViewById(R.id.nickname)
        val roomText: TextView = view.findViewById(R.id.roomText)
    }

    /**
     * Declared inner so it can read rooms and call requireActivity on the fragment.
     */
    private inner class RoomAdapter : RecyclerView.Adapter<RoomViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RoomViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_live_room, parent, false)
        )

        override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
            val room = rooms[position]
            ImageLoader.displayImage(this@MainLiveFragment, room.room_cover, holder.cover)
            holder.nickname.text = room.nickname
            holder.roomText.text = room.in_room_text
            // Set on each bind because holders are reused; it uses the room captured for this
            // position.
            holder.itemView.setOnClickListener {
                // A room without room_id ignores the tap; room_type may be null and is passed on
                // as it is.
                val roomId = room.room_id ?: return@setOnClickListener
                RoomController.getInstance().startRoom(requireActivity(), roomId, room.room_type, false)
            }
        }

        override fun getItemCount(): Int = rooms.size
    }
}
