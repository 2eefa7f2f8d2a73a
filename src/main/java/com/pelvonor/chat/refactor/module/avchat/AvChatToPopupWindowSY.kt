/*
 * Shows an incoming chat pop over the current activity, built either from an MQTT chat-to message
 * through show() or from a system recommendation through showAsSystem(). It can add a muted,
 * looping video preview, a ringtone, a per-second countdown and an auto-close. Exactly one of
 * mqttChatTo and popData is set by the show method that ran; that field decides which fields fill
 * the views and which server calls a refusal makes. A main-looper Handler drives the countdown
 * (FINISH_COUNTDOWN) and the remote or timed close (FINISH_CHAT_POP). initView registers the pop
 * key, the background listener and the back callback, and dismiss() undoes them, stops the ring
 * and releases the player. The companion keeps one instance and turns a PopBean into a system pop.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.EventLogger
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.PopupAvChatFirstToBinding
import com.pelvonor.chat.refactor.databinding.PopupAvChatToSyBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.module.pop.PopBean
import com.pelvonor.chat.refactor.module.pop.SysRecommendBean
import com.pelvonor.chat.refactor.net.DefaultHttpDataSourceWithHeadersFactory
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.resToString
import org.json.JSONObject

class AvChatToPopupWindowSY {

    /**
     * Set true in initView and false in dismiss(); the companion show() reads it to ignore a new
     * PopBean while a pop is up.
     */
    var isShowing = false
    private lateinit var popupWindow: PopupWindow

    /**
     * Called with true for a normal accept and with false from the camera-off button, after
     * closeCamera(1).
     */
    var onAcceptListener: ((cameraOn: Boolean) -> Unit)? = null
    /**
     * Called with true on a remote end, a timed close or an unknown popStyle, and with false when
     * the user refuses through a button or back.
     */
    var onRefuseListener: ((isCancel: Boolean) -> Unit)? = null

    /**
     * Only the small centered style inflates bindingFirst and only the full-screen style inflates
     * bindingAfter; code that reaches either one uses null-safe calls, so it does nothing when
     * that style was not built.
     */
    private var bindingFirst: PopupAvChatFirstToBinding? = null
    private var bindingAfter: PopupAvChatToSyBinding? = null

    /**
     * show() sets this and clears popData; showAsSystem() does the reverse.
     */
    private var mqttChatTo: MqttChatToModel? = null
    private var popData: SysRecommendBean? = null
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Seconds left, lowered by one on each FINISH_COUNTDOWN tick.
     */
    private var countDownTime = 0

    /**
     * 收到结束约会的消息时，关闭弹窗
     */
    private val msgReceiver = { _: String, _: String, _: JSONObject ->
        handle.removeMessages(FINISH_CHAT_POP)
        handle.sendEmptyMessage(FINISH_CHAT_POP)
        true
    }

    /**
     * The same instance is registered in initView and unregistered in dismiss(), so unregistering
     * finds it.
     */
    private val appChangeListener: ((background: Boolean) -> Unit) =
        AvChatToPopupWindowSYAppChangeListener()

    /**
     * Cleared in show(); while it is true, chatRefuse skips the "you refused" toast.
     */
    private var isRemoteRefuse = false


    /**
     * Runs on the main looper, so the callbacks may change views and run the pop's listeners on
     * the UI thread.
     */
    @Suppress("UselessCallOnNotNull")
    private val handle = Handler(Looper.getMainLooper(), Handler.Callback {
        // FINISH_CHAT_POP comes from an end_dating message or from the displayTime delay. Both are
        // handled as a remote cancel: a pop-cancel report of type "1", a toast, a close and
        // onRefuseListener(true).
        if (it.what == FINISH_CHAT_POP) {
            isRemoteRefuse = true
            popCancel("1")
            ToastUtils.showToast(R.string.chat_remote_is_cancel)
            dismiss()
            onRefuseListener?.invoke(true)
        } else if (it.what == FINISH_COUNTDOWN) {
            // Pre-decrement example: starting at 3, the first tick gives 2 and shows "… 2s", the
            // next gives 1, and the third reaches 0, reports cancel "1" and closes.
            if (--countDownTime > 0) {
                showBtnConnect()
                sendBtnDisplayMessage()
            } else {
                popCancel("1")
                dismiss()
            }
        }
        true
    })

    /**
     * Clears popData and the remote flag first, so an earlier system pop cannot leak into the
     * views or into chatRefuse.
     */
    fun show(mqttChatTo: MqttChatToModel) {
        // Without an activity to attach to, it returns at once: no state changes and no listener
        // is called.
        if (ActivityList.topActivity == null) {
            return
        }
        popData = null
        this.mqttChatTo = mqttChatTo
        isRemoteRefuse = false
        initView(ActivityList.topActivity!!)

        // Only these two popStyle values build and show a window; any other ends the pop at once.
        if (mqttChatTo.data.popStyle == "full_screen_style") {
            showAfterFirstPopShow(ActivityList.topActivity!!)
        } else if (mqttChatTo.data.popStyle == "small_window_style_centered") {
            showFirstPopShow(ActivityList.topActivity!!)
        } else {
            dismiss()
            onRefuseListener?.invoke(true)
        }
    }

    /**
     * displayTime is in seconds; for example, 10 starts a one-second countdown chain and posts
     * FINISH_CHAT_POP after 10000 ms.
     */
    fun showAsSystem(popChat: SysRecommendBean, displayTime: Int) {
        if (ActivityList.topActivity == null) {
            return
        }
        mqttChatTo = null
        popData = popChat
        // The receiver, the view setup, the ring and the timers run only when the recommendation
        // carries a uid.
        if (popData?.uid != null) {
            MsgCenter.registerMsgReceiver(msgReceiver, "end_dating")
            initView(ActivityList.topActivity!!)
            // ring "to_phone" selects RING_FORCE; any other value, null included, selects the
            // normal RING.
            if (popData?.ring == "to_phone") {
                AVChatSoundPlayer.instance()
                    .play(AVChatSoundPlayer.RingerTypeEnum.RING_FORCE)
            } else {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING)
            }
            // Drops an auto-close left over from an earlier pop before a new one may be armed.
            handle.removeMessages(FINISH_CHAT_POP)
            // A displayTime of zero or less arms no timer, so the pop stays until the user acts or
            // end_dating arrives.
            if (displayTime > 0) {
                /**
                 * 本地自动消失
                 */
                countDownTime = displayTime
                sendBtnDisplayMessage()
                handle.sendEmptyMessageDelayed(FINISH_CHAT_POP, displayTime * 1000L)
            }
        }
        showAfterFirstPopShow(ActivityList.topActivity!!)
    }

    /**
     * Removes both message types so that no tick or auto-close runs after the window is gone, and
     * releases the player so it stops decoding.
     */
    fun dismiss() {
        PageMappingManager.setPopKey("")
        isShowing = false
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
        ActivityList.unRegisterAppBackgroundStatusChangedCallback(appChangeListener)
        AVChatSoundPlayer.instance().stop()
        handle.removeMessages(FINISH_CHAT_POP)
        handle.removeMessages(FINISH_COUNTDOWN)
        exoPlayer?.release()
        exoPlayer = null
        // popupWindow is lateinit: no show path may have built a window (for example show() with an
        // unknown popStyle, or a PopBean without list).
        if (::popupWindow.isInitialized) popupWindow.dismiss()
        // Without this removal a later back press would still refuse a pop that is already closed.
        onBackCallback.remove()
    }

    /**
     * Every show path calls this before building views, so the pop key, the listener and the back
     * handler exist before the window appears.
     */
    private fun initView(activity: Context) {
        PageMappingManager.setPopKey("chat_pop")
        ActivityList.registerAppBackgroundStatusChangedCallback(appChangeListener)
        // Only an AppCompatActivity gets the back callback and the lifecycle observer; with any
        // other host, back is not intercepted.
        if (activity is AppCompatActivity) {
            activity.onBackPressedDispatcher.addCallback(onBackCallback)
            activity.lifecycle.addObserver(AvChatToPopupWindowSYHostObserver(activity))
        }
        isShowing = true
    }

    /**
     * 取消接听的回调
     */
    private val onBackCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            // Back refuses as the user (isCancel false) and then detaches itself.
            override fun handleOnBackPressed() {
                chatRefuse(false)
                remove()
            }


        }

    /**
     * Removing the pending tick first keeps a single chain running, one tick per second.
     */
    private fun sendBtnDisplayMessage() {
        handle.removeMessages(FINISH_COUNTDOWN)
        handle.sendEmptyMessageDelayed(FINISH_COUNTDOWN, 1000)
    }


    /**
     * Builds text such as "<pop_chat_first_btn_text> 5s" from the current countDownTime.
     */
    private fun showBtnConnect() {
        bindingFirst?.tvBtnConnect?.text =
            resToString(R.string.pop_chat_first_btn_text) + " " + countDownTime + "s"
    }

    /**
     * 拨打前面的弹窗
     */
    private fun showFirstPopShow(activity: Context) {
        // The whole layout and the connect button both accept with the camera on; the cancel icon
        // refuses.
        bindingFirst =
            PopupAvChatFirstToBinding.inflate(
                LayoutInflater.from(activity)
            ).apply {
                clLayout.onClick {
                    dismiss()
                    handle.removeMessages(FINISH_CHAT_POP)
                    onAcceptListener?.invoke(true)
                }
                tvBtnConnect.onClick {
                    dismiss()
                    handle.removeMessages(FINISH_CHAT_POP)
                    onAcceptListener?.invoke(true)
                }
                ivCancel.onClick {
                    chatRefuse(false)
                }

                mqttChatTo?.also {
                    tvName.text = it.nickname
                    gender.setGenderAge("2", "18", 1)
                    val avatarUrl = it.avatar
                    ImageLoader.displayImage(activity, avatarUrl, ivAvatar, 168, 168)

                    val data = it.data
                    // The preview starts only for a non-empty showFilename; the background image
                    // loaded below stays visible until the player reaches READY.
                    if (data.showFilename.isNotEmpty()) {
                        initExo(activity, playView, sdvBg)
                        startPlay(data.showFilename)
                    }

                    if (data.roomCover.isNotEmpty()) {
                        ImageLoader.displayImage(activity, data.roomCover, sdvBg, false)
                    } else {
                        ImageLoader.displayImage(activity, avatarUrl, sdvBg, false)
                    }

                    // userGender 2 hides the tips line; other users see chatToTips.
                    if (PreferenceManager.instance.userGender == 2) {
                        tvTips.visibility = View.GONE
                    } else {
                        tvTips.text = data.chatToTips
                    }
                }
            }
        popupWindow = PopupWindow(
            bindingFirst!!.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        popupWindow.animationStyle = R.style.UniversalDialogAnimationStyle
        popupWindow.isFocusable = false
        popupWindow.isClippingEnabled = false
        // In the background it uses topActivity, otherwise the activity on screen. If neither
        // exists, the window is built but never shown and nothing rings.
        val topActivity = if (ActivityList.appIsBackground()) {
            ActivityList.topActivity
        } else {
            ActivityList.currentShowingActivity
        }
        Log.e(
            "CurrentShowing ",
            "${topActivity?.localClassName} top ${ActivityList.topActivity?.localClassName}"
        )
        topActivity?.also {
            AVChatManager.playRingAndVibrator()
            popupWindow.showAtLocation(topActivity.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * 拨打后面的弹窗
     */
    private fun showAfterFirstPopShow(activity: Context) {
        // Filled from popData for system pops and from mqttChatTo for MQTT pops; the tvDot
        // animation runs in both cases.
        bindingAfter = PopupAvChatToSyBinding.inflate(
            LayoutInflater.from(activity)
        )
        bindingAfter!!.apply {
            sdvBg.visibility = View.VISIBLE

            // For system pops mqttChatTo is null, so only userGender 2 hides the camera-off
            // option.
            connectCloseCameraLayout.visibility =
                if (mqttChatTo?.data?.type == "voice" || PreferenceManager.instance.userGender == 2) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            connectLayout.onClick {
                dismiss()
                handle.removeMessages(FINISH_CHAT_POP)
                onAcceptListener?.invoke(true)
            }
            connectCloseCameraLayout.onClick {
                dismiss()
                handle.removeMessages(FINISH_CHAT_POP)
                closeCamera(1)
                onAcceptListener?.invoke(false)
            }
            refuseLayout.onClick {
                chatRefuse(false)
            }

            popData?.also {
                if (it.uid != null) {
                    // A uid that is not a number gives 0; popCancel later reads this id and resets
                    // it.
                    AVChatManager.beCalledId = it.uid!!.toIntOrNull() ?: 0
                    tvName.text = it.nickname

                    it.avatar?.also { imgUrl ->
                        ImageLoader.displayImage(activity, imgUrl, sdvAvatar, 168, 168)
                        ImageLoader.displayImage(activity, imgUrl, sdvBg, false)
                    }


                    val videoUrl = it.video_url
                    if (!videoUrl.isNullOrEmpty()) {
                        initExo(activity, playView, sdvBg)
                        startPlay(it.video_url!!)
                    }
                    val tips = it.video_chat_jia_text
                    val addTips = it.video_chat_money_text
                    // userGender 2 sees an earnings text "(" + text_earn + money text + ")";
                    // others see the price text in parentheses. Both then hide the tips and the
                    // free-count lines.
                    if (PreferenceManager.instance.userGender == 2) {
                        tvTips.visibility = View.GONE
                        tvVideoChatPrice.visibility = View.VISIBLE
                        tvVideoChatPrice.text = "(" + activity.getString(R.string.text_earn) + addTips + ")"
                    } else {
                        tvVideoChatPrice.text = "($tips)"
                    }
                    tvTips.visibility = View.GONE
                    tvConnectFreeCount.visibility = View.GONE
                }
            }
            mqttChatTo?.also {
                tvName.text = it.nickname
                val avatarUrl = it.avatar
                ImageLoader.displayImage(activity, avatarUrl, sdvAvatar, 168, 168)

                val data = it.data
                if (data.showFilename.isNotEmpty()) {
                    initExo(activity, playView, sdvBg)
                    startPlay(data.showFilename)
                }

                if (data.roomCover.isNotEmpty()) {
                    ImageLoader.displayImage(activity, data.roomCover, sdvBg, false)
                } else {
                    ImageLoader.displayImage(activity, avatarUrl, sdvBg, false)
                }

                val tips = data.videoChatJiaText
                val addTips = data.videoChatJiText
                if (PreferenceManager.instance.userGender == 2) {
                    tvTips.visibility = View.GONE
                    tvVideoChatPrice.visibility = View.VISIBLE
                    tvVideoChatPrice.text = "(" + activity.getString(R.string.text_earn) + addTips + ")"
                } else {
                    // The tips appear one second after the views are filled, through postDelayed
                    // on tvTips.
                    if (data.chatToTips.isNotEmpty()) {
                        tvTips.text = data.chatToTips
                        tvTips.postDelayed({
                            tvTips.visibility = View.VISIBLE
                        }, 1000)
                    } else {
                        tvTips.visibility = View.GONE
                    }
                    // canFreeChat "1" hides the price. The free-count line also needs
                    // videoChatFreeTimes above 0; for example, 3 formats surplus_free_count_chance
                    // with 3.
                    tvVideoChatPrice.visibility =
                        if (data.canFreeChat == "1") View.GONE else View.VISIBLE
                    tvVideoChatPrice.text = "($tips)"
                    // A non-empty videoChatJiJiaText replaces the plain price with text rendered
                    // from HTML.
                    if (!TextUtils.isEmpty(data.videoChatJiJiaText)) {
                        tvVideoChatPrice.text = Html.fromHtml(data.videoChatJiJiaText)
                    }
                    if (data.canFreeChat == "1" && data.videoChatFreeTimes > 0) {
                        tvConnectFreeCount.visibility = View.VISIBLE
                        tvConnectFreeCount.text =
                            activity.getString(
                                R.string.surplus_free_count_chance,
                                data.videoChatFreeTimes
                            )
                    } else {
                        tvConnectFreeCount.visibility = View.GONE
                    }
                }

                // Any type other than "video" gets the audio texts and icon.
                if (data.type == "video") {
                    tvContent.text = resToString(R.string.chat_to_video_chat)
                    tvConnect.text = resToString(R.string.chat_answer)
                    connectIcon.setImageResource(R.drawable.icon_jietong_shengyue)
                } else {
                    tvContent.text = resToString(R.string.chat_to_audio_chat)
                    tvConnect.text = resToString(R.string.voice)
                    connectIcon.setImageResource(R.drawable.icon_jietong_yy_shengyue)
                }
            }
            tvDot.post(dotRun)
        }
        popupWindow =
            PopupWindow(
                bindingAfter!!.root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        popupWindow.animationStyle = R.style.TopInAnim
        popupWindow.isFocusable = false
        popupWindow.isClippingEnabled = false
        // Unlike the centered style, this one always attaches to topActivity and slides in at the
        // top.
        ActivityList.topActivity?.also {
            AVChatManager.playRingAndVibrator()
            popupWindow.showAtLocation(it.window.decorView, Gravity.TOP, 0, 0)
        }
    }


    /** The player shows in playView of the style this pop built, over its background bg. */
    private fun initExo(activity: Context, playView: PlayerView, bg: View) {
        val renderFactory = DefaultRenderersFactory(activity)
        val trackSelector = DefaultTrackSelector(activity)
        // The arguments are min and max buffer (1000 ms each) and the buffer needed to start or
        // resume playback (10 ms), so a preview starts almost at once.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(1000, 1000, 10, 10)
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()

        exoPlayer = SimpleExoPlayer.Builder(activity, renderFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()
        playView.player = exoPlayer
        playView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // Plays as soon as it is ready, muted, repeating the single item.
        exoPlayer!!.playWhenReady = true
        exoPlayer!!.volume = 0F
        exoPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer!!.addAnalyticsListener(EventLogger(DefaultTrackSelector(activity)))
        exoPlayer!!.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                val playbackStateString = when (playbackState) {
                    Player.STATE_IDLE -> "初始状态"
                    Player.STATE_BUFFERING -> "数据加载状态"
                    Player.STATE_READY -> "开始播放状态"
                    Player.STATE_ENDED -> "播放完成状态"
                    else -> "未知状态"
                }
                // Only READY swaps the static background for the video; buffering or ending leaves
                // the views as they are.
                if (playbackState == Player.STATE_READY) {
                    bg.visibility = View.GONE
                    playView.visibility = View.VISIBLE
                }
                Log.d("AvChatToPopupWindow", "onPlaybackStateChanged $playbackStateString $playbackState")
            }
        })
    }


    /**
     * Does nothing unless initExo has created a player; the header map passed to the data source
     * factory is empty.
     */
    private fun startPlay(videoUrl: String) {
        exoPlayer?.also {
            val headers = hashMapOf<String, String>()
            val uri = Uri.parse(videoUrl)
            uri?.also {
                Log.d("RemotePreviewPlayer", "$uri $headers")
                val httpFactory = DefaultHttpDataSourceWithHeadersFactory(headers)
                val audioSource = ProgressiveMediaSource.Factory(httpFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
                exoPlayer!!.setMediaSource(audioSource)
                // seekTo takes milliseconds, so playback starts 5 ms in.
                exoPlayer!!.seekTo(5) //播放指定时间
                exoPlayer!!.prepare()
                exoPlayer!!.play()
            }
        }
    }

    /**
     * Posts open_magisk with the given type; the only caller passes 1.
     */
    private fun closeCamera(type: Int) {
        Requester.post("user/info", "closeCamera")
            .addParam("infos", "magisk_change")
            .addParam("open_magisk", type)
            .start(AvChatToPopupWindowSYCloseCameraReply())
    }

    /**
     * index goes 0, 1, 2 over ".", "..", "..." and resets when it reaches 3. Each run schedules
     * the next one 200 ms later through postNextDot.
     */
    private val dots = arrayOf(".", "..", "...")
    private var index = 0
    private val dotRun = Runnable {
        if (index == dots.size) index = 0
        val dot = dots[index]
        bindingAfter?.tvDot?.text = dot
        index++
        bindingAfter?.tvDot?.post { postNextDot() }
    }

    private fun postNextDot() {
        bindingAfter?.tvDot?.postDelayed(dotRun, 200)
    }

    /**
     * An MQTT pop reports the refusal with its type, the caller uid and coin_chat_id. A system pop
     * cancels its pending auto-close and reports cancel type "2". Then it closes and calls
     * onRefuseListener.
     */
    private fun chatRefuse(isCancel: Boolean) {
        if (mqttChatTo != null) {
            Requester.post("coin/chat-refuse", "chat-refuse")
                .addParam("type", mqttChatTo!!.data.type)
                .addParam("to_uid", mqttChatTo?.uid)
                .addParam("coin_chat_id", AVChatManager.coinChatId)
                .addParam("action", "default")
                .start()
        }
        if (popData != null) {
            handle.removeMessages(FINISH_CHAT_POP)
            popCancel("2")
        }
        if (!isRemoteRefuse) {
            ToastUtils.showToast(R.string.you_refuse_tips)
        }
        dismiss()
        onRefuseListener?.invoke(isCancel)
    }

    /**
     * Reads beCalledId and zeroes it, so a second call in a row sends to_uid 0. Type "1" marks a
     * remote or timed end and "2" a user refusal.
     */
    private fun popCancel(type: String?) {
        val tempUid = AVChatManager.beCalledId
        AVChatManager.beCalledId = 0
        Requester.post("coin/pop-chat-cancel", "pop_cancel")
            .addParam("type", type)
            .addParam("to_uid", tempUid)
            .start()
    }


    companion object {

        /**
         * Message codes shared by the handler and the methods that post or remove them.
         */
        const val FINISH_CHAT_POP = 1101
        const val FINISH_COUNTDOWN = 1102

        /**
         * Holds the one pop the companion manages; a new PopBean replaces it.
         */
        private var avChatToPopupWindowSY: AvChatToPopupWindowSY? = null

        fun show(popBean: PopBean) {
            // A pop already showing, or an incoming call in progress, causes the PopBean to be
            // dropped.
            if (avChatToPopupWindowSY?.isShowing == true) {
                return
            }
            if (AVChatManager.avChatStatusLiveData.value == AVChatManager.Status.INCOMING) {
                return
            }
            // A null list gives no recommendation; the old instance is still dismissed and
            // replaced, but no window is shown.
            val popChatData =
                if (popBean.list == null) {
                    null
                } else {
                    JSONUtil.fromJSON(popBean.list!!, SysRecommendBean::class.java)
                }
            avChatToPopupWindowSY?.dismiss()
            avChatToPopupWindowSY = AvChatToPopupWindowSY().apply {
                onAcceptListener = PopupShowCallAction(popChatData, popBean)
                onRefuseListener =
                    PopupShowNotifyAction(popBean)
                if (!isShowing) {
                    if (popChatData != null) {
                        showAsSystem(popChatData, popBean.auto_hidden)
                    }
                }
            }
        }

        /**
         * Reports a pop action to pop/notify with the pop key, the action and the message id.
         */
        internal fun popNotify(popKey: String, msgId: String, action: String) {
            Requester.post("pop/notify", "pop_notify")
                .addParam("name", popKey)
                .addParam("action", action)
                .addParam("msg_id", msgId)
                .start()
        }
    }
}
