/*
 * Binds one full-screen page of a feed post: the author header, the follow and accost or chat
 * buttons, the text, the online status, and a media area that shows either a photo pager or a
 * video. setData fills everything except the media, and setPhoto or setVideoView fills the media
 * area. Video uses the player held in ExoPlayerUtil, which every holder shares, so the single
 * event listener is kept in the companion object and replaced on each setVideoView. The accost
 * flow writes is_accost_city on the post's user object, and setAccost reads the button look back
 * from that field. The back button and a tap on the pager both release the player and then finish
 * the hosting activity.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.draggable.library.extension.ImageViewerHelper
import com.draggable.library.extension.entities.DraggableImageInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemDynamicPageBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.modules.dynamic.DynamicPagePhotoAdapter
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.widgets.hiton.CommonWordsDialog
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ExoPlayerUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.resToString

class DynamicPageViewHolder(val binding: ItemDynamicPageBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The adapter's callback closes the page through closeActivity, which only finishes when the
     * root view's context is an Activity and does nothing otherwise.
     */
    val viewPagerAdapter: DynamicPagePhotoAdapter = DynamicPagePhotoAdapter {
        closeActivity()
    }
    val isShow: Boolean

    init {
        binding.ivBack.onClick {
            release()
            closeActivity()
        }

        binding.bigPicViewPager.onClick {
            release()
            closeActivity()
        }

        binding.bigPicViewPager.adapter = viewPagerAdapter
        // onPageSelected rewrites the counter as the 1-based position over the list size, so the
        // third of five photos reads "3/5".
        binding.bigPicViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.tvTitle.text = "${(position + 1)}/${viewPagerAdapter.data.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Read once, when the holder is built. It is true only when a skin is loaded and its live
        // is_show equals 1, and it gates the live and room borders in setOnlineStatus.
        isShow = SystemSkinHelper.systemSkin != null && SystemSkinHelper.systemSkin!!.pages.live.is_show == 1
    }

    private fun closeActivity() {
        val context = binding.root.context
        if (context is Activity) {
            ActivityCompat.finishAfterTransition(context)
        }
    }

    /**
     * Turns each photo filename into a DraggableImageInfo holding the origin URL, thumbnail URL, a
     * null third argument and the image size, all taken from ImageViewerHelper.ImageInfo, and
     * keeps the list order.
     */
    private fun getPhoto(list: List<Photo>): ArrayList<DraggableImageInfo> {
        val infos = ArrayList<DraggableImageInfo>()
        for ((index, photo) in list.withIndex()) {
            val imgUriInfo = ImageViewerHelper.ImageInfo(photo.filename)
            infos.add(
                DraggableImageInfo(
                    imgUriInfo.originUrl,
                    imgUriInfo.thumbnailUrl,
                    null,
                    imgUriInfo.imgSize
                )
            )
        }
        return infos
    }

    /**
     * Every listener is registered again on each bind and captures the current dynamic, so a
     * recycled holder acts on the post it now shows. The avatar opens the homepage only when
     * created_by_user is non-null.
     */
    fun setData(dynamic: Dynamic) {
        binding.avatar.setOnClickListener {
            val user = dynamic.created_by_user
            if (user != null) {
                val intent = Intent(binding.root.context, HomepageActivity::class.java)
                intent.putExtra("uid", user.uid)
                binding.root.context.startActivity(intent)
            }
        }
        dynamic.created_by_user?.let { user ->
            ImageLoader.displayImage(binding.avatar.context, user.avatar, binding.avatar)
            binding.nickname.text = user.nickname
            binding.genderAgeView.setGenderAge(user.gender.toString(), user.age.toString(), 1)
            setFav(user.is_fav)

            // On the viewer's own post the accost button is INVISIBLE rather than GONE, so the
            // header layout keeps its space.
            if (user.uid.toString() == Login.uid) {
                binding.tvBtnAccost.visibility = View.INVISIBLE
                binding.vAccostBg.visibility = View.INVISIBLE
            } else {
                binding.tvBtnAccost.visibility = View.VISIBLE
                binding.vAccostBg.visibility = View.VISIBLE
            }
        }
        binding.vAccostBg.onClick {
            // "0" opens the common-words dialog, and a null pick sends nothing. Any other value
            // opens the chat directly, with nickname and avatar asserted non-null.
            if (TextUtils.equals(dynamic.created_by_user.is_accost_city, "0")) {
                CommonWordsDialog(binding.root.context).show {
                    it?.let {
                        cityHitOn(dynamic, it.id)
                    }
                }
            } else {
                ChatActivity.toChat(
                    binding.root.context,
                    dynamic.created_by_user.uid.toString(),
                    dynamic.created_by_user.nickname!!,
                    dynamic.created_by_user.avatar!!
                )
            }
        }
        setAccost(dynamic)
        binding.tvFav.onClick {
            fav(dynamic)
        }
        setContent(dynamic)
        setOnlineStatus(dynamic)
    }

    private fun setAccost(dynamic: Dynamic) {
        // The look depends only on is_accost_city. "0" gives the red say-hello style, and any
        // other value, null included, gives the chat style.
        if (TextUtils.equals(dynamic.created_by_user.is_accost_city, "0")) {
            binding.vAccostBg.setBackgroundResource(R.drawable.selector_btn_red_ff4d81_r100)
            binding.tvBtnAccost.text = R.string.say_hello.resToString()
            binding.tvBtnAccost.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_like_white,
                0,
                0,
                0
            )
        } else {
            binding.vAccostBg.setBackgroundResource(R.drawable.selector_btn_border_white20_r100)
            binding.tvBtnAccost.text = R.string.chat_to.resToString()
            binding.tvBtnAccost.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_chat_to_white,
                0,
                0,
                0
            )
        }
    }

    private fun setFav(isFav: Int) {
        // A value of 1 disables the button, so a followed author can't be followed again from this
        // page. Any other value enables it.
        if (isFav == 1) {
            binding.tvFav.isEnabled = false
            binding.tvFav.text = R.string.has_followed.resToString()
        } else {
            binding.tvFav.isEnabled = true
            binding.tvFav.text = R.string.fav.resToString()
        }
    }

    /** Follows the author as the homepage does; the button then shows followed. */
    fun fav(dynamic: Dynamic) {
        val user = dynamic.created_by_user ?: return
        val context = binding.root.context
        val request = JsonObjectRequest(ApiUtils.getApiUserFavCreate("&fuid=" + user.uid), null, { response ->
            if (!MySingleton.showErrorCode(context, response)) {
                user.is_fav = 1
                setFav(user.is_fav)
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("fav"))
            }
        }, { error -> MySingleton.showVolleyError(context, error) })
        // The timeout is 5000 ms with up to 3 retries, and the backoff multiplier of 1.0 keeps
        // every attempt at 5000 ms.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getInstance().requestQueue.add(request)
    }

    private fun cityHitOn(dynamic: Dynamic, accostId: String?) {
        // The state is set to "1" before the request, so the button switches to the chat style at
        // once; the callback then confirms it or sets it back. A null accostId is sent as an empty
        // string.
        dynamic.created_by_user.is_accost_city = "1"
        setAccost(dynamic)
        UploadActionUtils.addAction(
            "dynamic:#" + dynamic.created_by_user.uid,
            "动态-用户-搭讪",
            "click"
        )

        MessageRepository.instance.accost(
            dynamic.created_by_user.uid.toString(),
            accostId ?: "",
            MessageSendCreateIn.DYNAMIC.value
        ) { _, _, result ->
            // A non-blank result reverts the accost state
            if (result.isNullOrBlank()) {
                dynamic.created_by_user.is_accost_city = "1"
                setAccost(dynamic)
                // On success the post id goes out on the "hit_on_click" bus.
                LiveDataBus.get()
                    .with("hit_on_click", Int::class.java)
                    .postValue(dynamic.id)
            } else {
                dynamic.created_by_user.is_accost_city = "0"
                setAccost(dynamic)
            }
        }
    }

    private fun setContent(dynamic: Dynamic) {
        if (dynamic.content.isEmpty()) {
            // Empty text is hidden as INVISIBLE, so the layout keeps its space.
            binding.content.visibility = View.INVISIBLE

        } else {
            binding.content.text = dynamic.content
            binding.content.visibility = View.VISIBLE

        }
    }


    /**
     * The first matching case wins: dating, then live, then room, then the online dot, then
     * nothing. Live and room also need isShow, and any in_room other than "0", null included,
     * counts as in a room. A null author leaves the status layout visible with the dot hidden.
     */
    private fun setOnlineStatus(dynamic: Dynamic) {
        binding.statusLayout.visibility = View.VISIBLE
        binding.dot.visibility = View.GONE
        dynamic.created_by_user?.let { user ->
            if (user.is_in_dating == "1") {
                binding.vAvatarBorder.setBackgroundResource(R.drawable.dt_ppz)
            } else if (user.is_in_live == "1" && isShow) {
                binding.vAvatarBorder.setBackgroundResource(R.drawable.dt_zbz)
            } else if (user.in_room != "0" && isShow) {
                binding.vAvatarBorder.setBackgroundResource(R.drawable.dt_fjz)
            } else if (user.is_online == "1") {
                binding.dot.visibility = View.VISIBLE
                binding.statusLayout.visibility = View.GONE
            } else {
                binding.statusLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Hides every video view, replaces the pager's list with photo_list and jumps to select
     * without animation. For example, select 0 with 4 photos shows "1/4".
     */
    fun setPhoto(dynamic: Dynamic, select: Int) {
        binding.videoView.visibility = View.GONE
        binding.videoPlayerCover.visibility = View.INVISIBLE
        binding.ivLoading.visibility = View.GONE

        viewPagerAdapter.data.clear()
        viewPagerAdapter.data.addAll(dynamic.photo_list)
        viewPagerAdapter.notifyDataSetChanged()
        binding.bigPicViewPager.setCurrentItem(select, false)
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.text = "${select + 1}/${viewPagerAdapter.data.size}"

    }

    /**
     * Attaches the shared player with endless repeat and shows the cover with a loading animation
     * until the listener sees STATE_READY. If url is null or getMediaItem returns null, no media
     * is set and no listener is added, so the cover stays up.
     */
    fun setVideoView(cover: String?, url: String?) {
        binding.tvTitle.visibility = View.GONE
        binding.videoView.controllerShowTimeoutMs = 500
        binding.videoView.player = ExoPlayerUtil.exoPlayer
        binding.videoView.player?.repeatMode = Player.REPEAT_MODE_ALL
        ImageLoader.displayAnimatedWebp(
            binding.root.context,
            R.drawable.webp_loading_colours,
            binding.ivLoading
        )
        showVideoCover(true)
        if (cover != null) {
            ImageLoader.displayImage(binding.videoPlayerCover.context, cover, binding.videoPlayerCover)
        }
        binding.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        if (url != null) {
            val source: MediaSource? = ExoPlayerUtil.getMediaItem(url)
            if (source != null) {
                val simpleExoPlayer = binding.videoView.player as SimpleExoPlayer
                simpleExoPlayer.setMediaSource(source)
                // The player is shared, so only the holder bound last listens to it.
                playerListener?.let { simpleExoPlayer.removeListener(it) }
                // Buffering shows the loader and hides the paused icon. Ready swaps the cover for
                // the video and hides the loader. All other states are ignored.
                playerListener = object : Player.EventListener {
                    override fun onPlaybackStateChanged(state: Int) {
                        super.onPlaybackStateChanged(state)
                        when (state) {
                            Player.STATE_BUFFERING -> {
                                binding.ivLoading.visibility = View.VISIBLE
                                binding.ivVideoState.visibility = View.GONE
                                Log.e("DynamicPage", "加载中 $adapterPosition")
                            }
                            Player.STATE_READY -> {
                                showVideoCover(false)
                                binding.ivLoading.visibility = View.GONE
                                Log.e("DynamicPage", "加载完成 $adapterPosition")
                            }
                        }
                    }
                }.also { simpleExoPlayer.addListener(it) }
            }
        }
        // A tap on the video or on the cover toggles playback through play.
        binding.videoView.onClick {
            play()
        }
        binding.videoPlayerCover.onClick {
            play()
        }
    }

    private fun play() {
        // A playing player is paused and the paused icon shown; in any other state it plays and
        // the icon is hidden.
        if (binding.videoView.player?.isPlaying == true) {
            binding.ivVideoState.visibility = View.VISIBLE
            binding.videoView.player?.pause()
        } else {
            binding.ivVideoState.visibility = View.GONE
            binding.videoView.player?.play()
        }
    }

    private fun showVideoCover(isShow: Boolean) {
        // Only one of the two is shown at a time. The hidden cover is INVISIBLE and the hidden
        // video is GONE.
        binding.videoView.visibility = if (isShow) View.GONE else View.VISIBLE
        binding.videoPlayerCover.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    fun release() {
        // The player is ExoPlayerUtil's shared instance whenever setVideoView has run on this
        // holder, so stopping with reset and releasing act on that one instance. On a photo-only
        // holder the player may be null, and both calls then do nothing.
        binding.videoView.player?.stop(true)
        binding.videoView.player?.release()
    }

    companion object {
        /** The listener on the shared player, set by the holder that bound it last. */
        private var playerListener: Player.EventListener? = null
    }
}
