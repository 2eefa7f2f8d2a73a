package com.pelvonor.chat.modules.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ItemDynamicPageBinding
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.modules.dynamic.adapter.DynamicPageViewHolder
import com.pelvonor.chat.refactor.util.ExoPlayerUtil

/**
 * The post pager: the given posts one per page, paged vertically, opened on the post with the
 * given id. A post with a video plays it in the shared player while its page is shown; a post with
 * photos opens on the selected photo.
 */
class DynamicPageActivity : BaseActivity() {

    private val dynamics = mutableListOf<Dynamic>()
    private var dynamicId = 0
    private var select = 0
    private lateinit var pager: ViewPager2
    private val holders = mutableMapOf<Int, DynamicPageViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_page)
        dynamics.addAll(pendingList)
        dynamicId = intent.getIntExtra(EXTRA_ID, 0)
        select = intent.getIntExtra(EXTRA_SELECT, 0)
        pager = findViewById(R.id.dynamicPager)
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.adapter = PageAdapter()
        val start = dynamics.indexOfFirst { it.id == dynamicId }.coerceAtLeast(0)
        pager.setCurrentItem(start, false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                playIfVideo(position)
            }
        })
    }

    private fun playIfVideo(position: Int) {
        val dynamic = dynamics.getOrNull(position) ?: return
        val video = dynamic.video_list?.firstOrNull() ?: return
        val holder = holders[position] ?: return
        holder.setVideoView(video.cover, video.filename)
        ExoPlayerUtil.exoPlayer.prepare()
        ExoPlayerUtil.exoPlayer.play()
    }

    override fun onPause() {
        super.onPause()
        ExoPlayerUtil.exoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        ExoPlayerUtil.exoPlayer.release()
    }

    private inner class PageAdapter : RecyclerView.Adapter<DynamicPageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DynamicPageViewHolder(
            ItemDynamicPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: DynamicPageViewHolder, position: Int) {
            val dynamic = dynamics[position]
            holders[position] = holder
            holder.setData(dynamic)
            val video = dynamic.video_list?.firstOrNull()
            if (video != null) {
                holder.binding.bigPicViewPager.visibility = View.GONE
                if (position == pager.currentItem) {
                    holder.setVideoView(video.cover, video.filename)
                    ExoPlayerUtil.exoPlayer.prepare()
                    ExoPlayerUtil.exoPlayer.play()
                }
            } else {
                holder.binding.bigPicViewPager.visibility = View.VISIBLE
                holder.setPhoto(dynamic, if (dynamic.id == dynamicId) select else 0)
            }
        }

        override fun getItemCount(): Int = dynamics.size
    }

    companion object {
        private const val EXTRA_FROM = "from"
        private const val EXTRA_UID = "uid"
        private const val EXTRA_ID = "id"
        private const val EXTRA_URL = "url"
        private const val EXTRA_SELECT = "select"
        private const val EXTRA_TYPE = "type"

        /** The posts to page through; a post model is not parcelable, so it is handed over here. */
        private var pendingList: List<Dynamic> = emptyList()

        /**
         * Opens the pager on post [id] of [list], at photo [select]. [url] is the picture or video
         * cover the page was opened from, [uid] the author, [from] and [type] where it was opened
         * (type 1: a user's homepage); [shareView] is the view a transition would start from.
         */
        fun to(
            activity: Activity,
            from: String,
            uid: String,
            id: Int,
            url: String,
            select: Int,
            list: List<Dynamic>,
            type: Int,
            shareView: View?
        ) {
            pendingList = list.toList()
            activity.startActivity(
                Intent(activity, DynamicPageActivity::class.java)
                    .putExtra(EXTRA_FROM, from)
                    .putExtra(EXTRA_UID, uid)
                    .putExtra(EXTRA_ID, id)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_SELECT, select)
                    .putExtra(EXTRA_TYPE, type)
            )
        }
    }
}
