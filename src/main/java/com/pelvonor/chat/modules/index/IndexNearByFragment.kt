/*
 * Shows a list of nearby users with a tab bar, a quick-match header and a speed-dating button.
 * newInstance packs a type, a request path, optional tabs and an optional middle bar into
 * arguments. load reads them once, setTabs picks the starting tab, and onTabChanged leads to
 * refreshData. refreshData, pull-to-refresh, load-more, the filter result and a
 * "room_user_level_up" message all end in IndexViewModel.fetchIndexNearByListData, with
 * currentType added as "type". The two inner adapters bind NearBean rows: one in a card layout
 * with a video-call button, one in a list layout whose greeting button goes through cityHitOn. The
 * quick-match countdown restarts itself through handler message 2 until onDestroy cancels it.
 */
package com.pelvonor.chat.modules.index

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.media.AudioManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.taobao.windvane.util.DPUtil
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.common.util.TimeUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.FragmentIndexNearByBinding
import com.pelvonor.chat.databinding.ItemIndexNearBy2Binding
import com.pelvonor.chat.databinding.ItemIndexNearByGirlBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MyMediaPlayer
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.index.adapter.NearByTabAdapter
import com.pelvonor.chat.modules.index.dating.MatchActivity
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.viewmodel.IndexViewModel
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.result.getData
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToString
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.CircleShape
import org.json.JSONObject

/**
 * State shared across the fragment and its inner adapters: currentType, reqPath and filterParams
 * shape every request, and avatarSize sizes card avatars.
 */
class IndexNearByFragment : BaseFragment() {
    /**
     * Set only in the first onCreateView, so public or late entry points such as
     * backTopRefreshData, refreshData and onActivityResult check isInitialized before touching it.
     */
    lateinit var binding: FragmentIndexNearByBinding
    /**
     * A non-null value means the view is already built; onCreateView then returns this root
     * instead of inflating again.
     */
    private var contentView: View? = null
    private var tabLayoutAdapter: NearByTabAdapter? = null
    private lateinit var headerView: View
    private lateinit var tvQuickMath: TextView
    private lateinit var tvQuickMathCountDown: TextView
    /**
     * The same list instance is handed to NearByTabAdapter in initView, so filling it in setTabs
     * and then notifying the adapter is enough to update the tab bar.
     */
    private val tabs = mutableListOf<SystemSkinModel.Menu.Children>()
    /**
     * Filled from the MIDDLE_BAR argument in load; only its first entry is read, in setTabs, to
     * choose the mass flag.
     */
    val middleBar = mutableListOf<SystemSkinModel.TopBar>()
    /**
     * Sent as the "type" request parameter in getDataFromServer and passed to accost in cityHitOn;
     * it also decides whether onTabChanged goes through distanceType.
     */
    private var currentType: String = ""
    private var currentMass = "1" // 是否显示mass图标，1:显示，0：隐藏
    private var audioManager: AudioManager? = null
    /**
     * Read from the CARD_NEAR argument inside load and copied to binding.nearCard afterwards, so
     * that assignment has to stay after load() in onCreateView.
     */
    private var cardNear = false
    /**
     * Half of the screen width after 28dp is taken off, e.g. 1080px at density 3 gives (1080 − 84)
     * / 2 = 498px; CardNearAdapter uses it for square avatars.
     */
    private var avatarSize = 0
    /**
     * Updated by the scroll listener in initView; showBackTopView compares it with 15.
     */
    private var firstVisibleItemPosition: Int = 0
    val viewModel: IndexViewModel by viewModels()
    /**
     * Exposes the view model's greeting-count LiveData through the fragment, so callers don't need
     * the view model itself.
     */
    val greetingCountLiveData: MutableLiveData<String>
        get() = viewModel.greetingCountLiveData
    val signLiveData: MutableLiveData<String>
        get() = viewModel.signLiveData
    private var massText: String = ""
    /**
     * Filled from the TYPE_KEY argument in load; an empty value becomes DISTANCE_TYPE.
     */
    var selfType: String = ""
    /**
     * Filled from the REQUEST_URL_KEY argument; every list request, refresh and load-more uses
     * this path.
     */
    var reqPath: String = ""
    /**
     * Ignores the message arguments: each received message fetches the system skin from the
     * server, and the callback reloads the list with refreshData. Registered for
     * "room_user_level_up" in onCreateView and removed in onDestroyView.
     */
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { _, _, _ ->
        SystemSkinHelper.getSystemSkinByServer({ refreshData() })
        true
    }
    /**
     * Runs on the main looper, so the countdown is restarted on the UI thread; message 2 is the
     * only code it acts on.
     */
    val handle: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                2 -> {
                    quickMathCountDown()
                }

                else -> {}
            }
        }
    }

    /**
     * A positive free-times count shows the free-experience label on the quick-match header, and
     * zero or a null result shows the at-once label; getFreeState in onResume triggers the
     * LiveData.
     */
    private fun observe() {
        viewModel.nearByFreeStateLiveData.observe(this) {
            // A null result falls back to 0, so it takes the at-once branch.
            val freeTimes = it?.let { result -> getData(result) } ?: 0
            if (freeTimes > 0) {
                tvQuickMath.text = getString(R.string.free_experience)
            } else {
                tvQuickMath.text = getString(R.string.at_once_experience)
            }
        }
    }

    /**
     * Replaced on every restart so that onDestroy can cancel the timer that is currently running.
     */
    private var quickMatchTimer: CountDownTimer? = null

    private fun quickMathCountDown() {

        // Counts down 5 * 60 * 1000 = 300000 ms and ticks every 1 ms, so the label updates as
        // often as the main looper allows. onFinish posts message 2, which starts a fresh timer,
        // so the countdown repeats for as long as the fragment lives; onDestroy cancels it.
        quickMatchTimer = object : CountDownTimer((5 * 60 * 1000).toLong(), 1) { //参数依次为总时长,和计时的时间间隔
            override fun onTick(millisUntilFinished: Long) {
                tvQuickMathCountDown.text = TimeUtil.timeToMSMILLIS(millisUntilFinished)
            }

            override fun onFinish() {
                handle.sendEmptyMessage(2)
            }
        }.start()
    }

    /**
     * Registers the simple class name, "IndexNearByFragment", with PageMappingManager.
     */
    override fun setPageMapping() {
        val classname = javaClass.simpleName
        PageMappingManager.setPageMapping(classname)
    }

    /**
     * Restarts the ripple that onPause stops. Free state is fetched only while the fragment is
     * visible, the back-to-top button is re-synced with the current scroll position, and the
     * greeting state is requested from the view model.
     */
    override fun onResume() {
        super.onResume()
        binding.speedDatingBg.startAnimation()
        if (this.isVisible) {
            getFreeState()
        }
        showBackTopView()

        viewModel.getIsHaveGreeting()

    }

    /**
     * Undoes the registration made in every onCreateView, so the receiver is registered only while
     * a view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    /**
     * The location callback is cleared. The timer is cancelled and any queued message 2 is
     * removed, so an onFinish that already fired cannot start a new countdown after destruction.
     */
    override fun onDestroy() {
        MyApplication.locHelper.locCallBack = null
        quickMatchTimer?.cancel()
        handle.removeMessages(2)
        super.onDestroy()
    }


    /**
     * Does nothing before the view exists. Otherwise it scrolls to the top and starts the refresh
     * layout, whose listener reloads the first page with the current filters.
     */
    fun backTopRefreshData() {
        if (!this::binding.isInitialized) return
        binding.recyclerView.smoothScrollToPosition(0)
        showRefresh()
    }

    /**
     * Past item 15 the home nav button is made INVISIBLE, e.g. position 16 hides it while position
     * 15 shows it.
     */
    private fun showBackTopView() {
        if (firstVisibleItemPosition > 15) setNavHomeVisibility(View.INVISIBLE)
        else setNavHomeVisibility(View.VISIBLE)
    }

    /**
     * Only has an effect when the host is MainActivity.
     */
    private fun setNavHomeVisibility(visibility: Int) {
        val activity = activity
        if (activity is MainActivity) activity.setNavHomeVisibility(visibility)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is built once and cached in contentView, so later onCreateView calls return the
        // same root and skip initView, observe and load. The receiver, dropped in onDestroyView, is
        // registered again with each view.
        if (contentView == null) {
            // Computed before inflation so the adapters created next already see the size.
            avatarSize = (OtherUtils.getScreenWidth(requireContext()) - OtherUtils.dpToPx(28)) / 2
            binding = FragmentIndexNearByBinding.inflate(inflater, container, false)
            binding.viewModel = viewModel
            binding.girlAdapter = NearListAdapter()
            binding.cardAdapter = CardNearAdapter()
            // isBoy is true only when the stored gender equals 1.
            binding.isBoy = PreferenceManager.getInstance().getUserGender() == 1
            binding.lifecycleOwner = this
            initView()
            observe()
            load()
            binding.nearCard = cardNear
            audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            contentView = binding.root
        }
        // Runs on every view creation, including when the cached root is reused, to pair with the
        // unregister in onDestroyView.
        MsgCenter.registerMsgReceiver(msgReceiver, "room_user_level_up")
        return contentView!!
    }

    /**
     * Shows a spotlight guide around the fav view of the first row. The non-local return inside
     * run leaves guideFav when the list has no children, no holder at index 0 or no fav view. Any
     * exception while building the guide is caught and printed.
     */
    fun guideFav() {
        try {
            binding.recyclerView.layoutManager?.run {
                if (childCount <= 0) return
                val viewHolder = ViewGetter.getFromRecyclerView(binding.recyclerView, 0) ?: return
                val fav = viewHolder.findViewById<View>(R.id.fav) ?: return
                Curtain(this@IndexNearByFragment)
                    .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))
                    .withShape(fav, CircleShape())
                    .withPadding(fav, OtherUtils.dpToPx(8))
                    .setTopView(R.layout.layout_guide_hand)
                    .setCallBack(object : Curtain.CallBack {
                        // Kept in the callback so onDismiss can cancel the same animator that
                        // onShow started.
                        var favAnim: ValueAnimator? = null
                        override fun onShow(iGuide: IGuide) {
                            fav.isPressed = true
                            // Loops between the two ARGB colors every 1000ms, tinting the fav
                            // background with SRC_ATOP for as long as the guide is shown.
                            favAnim = ValueAnimator.ofArgb(0xFFFF0066.toInt(), 0xFFFFFFFF.toInt());
                            favAnim?.addUpdateListener { valueAnimator ->
                                fav.background.colorFilter =
                                    PorterDuffColorFilter(valueAnimator.animatedValue as Int, PorterDuff.Mode.SRC_ATOP)
                            }
                            favAnim?.repeatCount = ValueAnimator.INFINITE
                            favAnim?.duration = 1000
                            favAnim?.start()
                        }

                        // Restores the fav view's pressed state and color filter, then stores
                        // neardGuideShowed so the guide is recorded as seen.
                        override fun onDismiss(iGuide: IGuide) {
                            favAnim?.cancel()
                            favAnim = null
                            fav.isPressed = false
                            fav.background.colorFilter = null
                            PreferenceManager.getInstance().neardGuideShowed = true
                        }
                    })
                    .show()


            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }


    }

    /**
     * Wires the whole screen once: the ripple background, the speed-dating button, the horizontal
     * tab bar, refresh and load-more, the scroll tracker and the quick-match header whose
     * countdown starts at the end.
     */
    private fun initView() {
        // 设置渐变颜色
        binding.speedDatingBg.setColors(intArrayOf(0xFF0FCAA6.toInt(), 0xFF0FCAA6.toInt()))
        // 设置扩散速度
        binding.speedDatingBg.setDuration(1600)
        // 设置圈数
        binding.speedDatingBg.setCircleCount(3)
// 开始动画，常在onCreate方法或其他需要触发动画的地方调用
        binding.speedDatingBg.startAnimation()
        binding.speedDating.onClick {
            // Gender 2 opens AVChatNewActivity; every other value opens MatchActivity with
            // autoStart 1. startMatch applies the same rule for the header.
            if (PreferenceManager.getInstance().userGender == 2) {
                activity?.let {
                    AVChatNewActivity.start(it)
                }
            } else {
                val intent = Intent(activity, MatchActivity::class.java)
                startActivity(intent.putExtra("autoStart", 1))
            }
        }
        binding.tabLayout.run {
            // Adds 10dp of right spacing after every tab.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.right = OtherUtils.dpToPx(10)
                }
            })
            layoutManager = LinearLayoutManager(this@IndexNearByFragment.context, LinearLayoutManager.HORIZONTAL, false)
            // A click on the tab that is already current is ignored. A new tab always passes mass
            // "0", while setTabs derives the flag from middleBar.
            tabLayoutAdapter = NearByTabAdapter(tabs) {
                if (it.name != currentType) onTabChanged(it.name, "0")
            }
            adapter = tabLayoutAdapter
        }
        initRefreshLayout()
        // Load-more asks for the next page (isRefresh false) on the same path and with the filters
        // last returned from the filter screen.
        binding.recyclerView.setOnLoaMoreListener {
            getDataFromServer(reqPath, false, filterParams)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reads the first visible adapter position; layout managers other than the two
                // checked report 0.
                firstVisibleItemPosition = when (recyclerView.layoutManager) {
                    is LinearLayoutManager -> {
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    }
                    is GridLayoutManager -> {
                        (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                    }
                    else -> 0
                }
                // Only a resumed fragment changes the activity's nav button, so a paused page that
                // is still scrolling leaves it alone.
                if (isResumed) showBackTopView()
            }
        })
        // Inflated without a parent and added as a list header. The image's own ConstraintLayout
        // params are still set from the layout, so the cast below works; it is sized to the screen
        // width minus 32dp and 80dp tall.
        headerView = layoutInflater.inflate(R.layout.header_quick_math, null)
        tvQuickMath = headerView.findViewById<TextView>(R.id.tv_quick_math)
        tvQuickMathCountDown = headerView.findViewById<TextView>(R.id.tv_quick_math_count_down)
        val ivQuickMathBg = headerView.findViewById<ImageView>(R.id.iv_quick_math_bg)
        val params = ivQuickMathBg.layoutParams as ConstraintLayout.LayoutParams
        params.width = ScreenUtil.screenWidth - DPUtil.dip2px(32f)
        params.height = DPUtil.dip2px(80f)
        ivQuickMathBg.layoutParams = params
        ImageLoader.loadImage(requireContext(), R.drawable.quick_match_top_bg, R.drawable.quick_match_top_bg, ivQuickMathBg)
        binding.recyclerView.addHeadView(headerView)
        tvQuickMath.onClick {
            startMatch()
        }
        //点击头布局 相当于quick_match_top_bg
        ivQuickMathBg.onClick {
            startMatch()
        }
        // First start of the countdown loop that message 2 keeps going.
        quickMathCountDown()


    }

    private fun startMatch() {
        if (PreferenceManager.getInstance().userGender == 2) {
            activity?.let {
                AVChatNewActivity.start(it)
            }
        } else {
            val intent = Intent(activity, MatchActivity::class.java)
            startActivity(intent.putExtra("autoStart", 1))
        }
    }

    /**
     * Reloads the list with no extra parameters; it is reached from distanceType through
     * openLocationPermissions.
     */
    private fun requestLocation() {
        refreshData()
    }

    private fun initRefreshLayout() {
        // A manual pull reloads the first page with the current filterParams.
        binding.refreshLayout.setOnRefreshListener {
            getDataFromServer(reqPath, true, filterParams)
        }
    }

    private fun showRefresh() {
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Recomputes avatarSize from the new screen width and rebinds every row.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (context != null) avatarSize = (OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(28)) / 2
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Makes the argument parsing in load run only on its first call; tabs is still cleared on
     * every call.
     */
    private var isFirstTabChange = true
    /**
     * With arguments: near and distance types call distanceType, then the middle bar and tabs are
     * read. When there are no tabs, one fallback tab named after selfType is built. With no
     * arguments at all, a single DISTANCE_TYPE tab is used.
     */
    private fun load() {
        tabs.clear()
        if (isFirstTabChange) {
            isFirstTabChange = false
            middleBar.clear()
            arguments?.run {
                selfType = getString(TYPE_KEY, "")
                reqPath = getString(REQUEST_URL_KEY, "")
                LoggUtil.logError("IndexNearByFragment type=" + selfType + ",reqPath=" + reqPath)
                if (selfType.isEmpty()) {
                    selfType = DISTANCE_TYPE
                }
                if (TextUtils.equals(selfType, NEAR_TYPE) || TextUtils.equals(selfType, DISTANCE_TYPE)) {
                    distanceType()
                }
                cardNear = getBoolean(CARD_NEAR)
                (getSerializable(MIDDLE_BAR) as? List<SystemSkinModel.TopBar>)?.let {
                    middleBar.addAll(it)
                }
                val list = getSerializable(TABS_KEY) as List<SystemSkinModel.Menu.Children>?
                when (!list.isNullOrEmpty()) {
                    true -> setTabs(list)
                    // The fallback tab is the only tab, so setTabs chooses it either through its
                    // pick value or through tabs.first().
                    false -> setTabs(
                        listOf<SystemSkinModel.Menu.Children>(
                            SystemSkinModel.Menu.Children("1", selfType, SystemSkinModel.Style("", "", "", "", "", "", "", null), listOf())
                        )
                    )
                }
            } ?: setTabs(
                listOf<SystemSkinModel.Menu.Children>(
                    SystemSkinModel.Menu.Children("1", DISTANCE_TYPE, SystemSkinModel.Style("", "", "", "", "", "", "", null), listOf())
                )
            )
        }
    }

    /**
     * Appends the tabs and hides the bar when fewer than two exist. It then selects the last tab
     * whose pick is "1", falling back to the first. For tabs [a(pick 1), b(pick 1), c] it selects
     * b. Every call from load passes a non-empty list, which tabs.first() depends on.
     */
    private fun setTabs(list: List<SystemSkinModel.Menu.Children>) {
        tabs.addAll(list)
        binding.tabLayout.visibility = if (tabs.size < 2) View.GONE else View.VISIBLE
        val tab = tabs.findLast { TextUtils.equals(it.pick, "1") } ?: tabs.first()
        tabLayoutAdapter?.currentType = tab.name
        tabLayoutAdapter?.notifyDataSetChanged()
        // Mass is "1" only when the first middle-bar entry has is_show greater than 0.
        onTabChanged(tab.name, if (!middleBar.isEmpty() && middleBar[0].is_show > 0) "1" else "0")
    }

    /**
     * A distance tab reloads only through distanceType, which depends on firstIntoMain; any other
     * type reloads straight away.
     */
    private fun onTabChanged(_currentType: String, mass: String) {
        currentType = _currentType
        LoggUtil.logInfo("IndexNearByFragment onTabChanged currentType=$currentType")
        currentMass = mass
        if (TextUtils.equals(DISTANCE_TYPE, currentType)) {
            distanceType()
        } else {
            refreshData()
        }
    }

    private fun distanceType() {
        // Only when firstIntoMain is set does this lead, through openLocationPermissions and
        // requestLocation, to refreshData.
        if (PreferenceManager.getInstance().firstIntoMain) {
            openLocationPermissions()
        }
    }

    private fun getFreeState() {
        viewModel.getFreeState()
    }

    /**
     * The fetch is posted to the list's queue so it runs after pending layout. isAdded is checked
     * again inside because the fragment may have been detached in the meantime. The loading popup
     * is shown before the first-page request. Called without params (tab change, level-up
     * message), the request carries only "type".
     */
    private fun refreshData(params: Map<String, Any>? = null) {
        if (!this::binding.isInitialized) return
        binding.recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
        binding.recyclerView.post {
            if (!isAdded) return@post
            PopLoading.setText(resources.getString(R.string.data_loading)).isColours(true)
                .show(requireActivity())
            binding.recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE)
            getDataFromServer(reqPath, true, params)
        }

    }

    private fun getDataFromServer(path: String, isRefresh: Boolean, params: Map<String, Any>? = null) {
        // currentType is added last, so it replaces any "type" key in params, e.g.
        // {min_height=150} becomes {min_height=150, type=distance}.
        viewModel.fetchIndexNearByListData(isRefresh, path, params.orEmpty() + ("type" to currentType))
    }

    private fun openLocationPermissions() {
        requestLocation()
    }

    /**
     * Silent mode does nothing, normal mode plays the local "hiton" sound once and vibrate mode
     * vibrates; with no audioManager no branch matches.
     */
    fun startRing() {
        val ringMode = audioManager?.ringerMode
        when (ringMode) {
            AudioManager.RINGER_MODE_SILENT -> {
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                MusicManager.getInstance().startLocalMusic(activity, "hiton", R.raw.hiton, 0)
            }
            AudioManager.RINGER_MODE_VIBRATE -> OtherUtils.vibrator(context)
        }
    }

    /**
     * Negative positions are ignored. The view stays disabled until the accost callback returns,
     * which blocks repeat taps. A null or blank error counts as success: the bean is marked
     * is_accost_city "1" before the callback, so a rebind shows the chat icon.
     */
    fun cityHitOn(id: String, position: Int, action: String, nearBean: NearListModel.NearBean, view: View, callback: (Boolean) -> Unit) {
        if (position < 0) return
        view.isEnabled = false //避免多次点击
        //非空判断
        MessageRepository.instance
            .accost(nearBean.uid ?: "", id, currentType) { _, _, error ->
                view.isEnabled = true
                if (error.isNullOrBlank()) nearBean.is_accost_city = "1"
                callback(error.isNullOrBlank())
            }
    }

    /**
     * Set from the filter screen's result and reused by pull-to-refresh and load-more.
     */
    var filterParams: Map<String, Any>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Finds the returned uid in the list adapter's data, marks it as greeted, and redraws
            // only that row when a position came back; -1 redraws everything.
            REQUEST_CODE_ACCOST -> {
                if (resultCode == RESULT_OK && data != null && this::binding.isInitialized) {
                    val uid = data.getStringExtra("uid")
                    val position = data.getIntExtra("accostPosition", -1)
                    val nearBean =
                        (binding.recyclerView.externalAdapter as BaseListAdapter<NearListModel.NearBean>).dataSet.find { it.uid == uid }
                    nearBean ?: return
                    nearBean.is_accost_city = "1"
                    val adapter = binding.recyclerView.adapter ?: return
                    if (position == -1) {
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemChanged(position)
                    }
                }
            }

            REQUEST_CODE_FILTER -> {
                // A missing result leaves filterParams null. An empty or null map replaces the old
                // filters but does not reload the list.
                filterParams = data?.getSerializableExtra("filters") as Map<String, Any>?
                if (!filterParams.isNullOrEmpty()) {
                    refreshData(filterParams)
                    LoggUtil.logInfo("IndexNearByFragment onActivityResult=" + filterParams?.get("min_height") + filterParams?.get("max_height") + filterParams)
                }
            }
        }
    }


    /**
     * 附近列表样式B-视频聊天相关数据
     */
    inner class CardNearAdapter : BaseListAdapter<NearListModel.NearBean>() {
        /**
         * Avatar views are made square at avatarSize. Click handlers read nearBeanModel when
         * tapped, so recycled holders act on whatever row they are currently bound to. The avatar
         * opens the user's homepage and the video panel starts a call tagged as a local-list call;
         * both first log an action.
         */
        override fun createItem(
            parent: ViewGroup,
            viewType: Int
        ) = ItemIndexNearBy2Binding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.avatar.run {
                updateLayoutParams {
                    width = avatarSize
                    height = avatarSize
                }
                setOnClickListener { _ ->
                    it.nearBeanModel?.run {
                        UploadActionUtils.addAction("local:avatar#" + uid, "新同城列表B-头像", "click")
                        startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", uid))
                    }
                }
            }
            it.avChatBgImg.setOnClickListener { _ ->
                it.nearBeanModel?.run {
                    UploadActionUtils.addAction("local:video_chat#" + uid, "新同城列表B-视频通话", "click")
                    AVChatManager.call(
                        requireActivity(),
                        this.uid?.toInt()!!,
                        this.avatar ?: "",
                        this.nickname ?: "",
                        createInType = CreateInType.LOCAL.getValue() // 同城列表视频通话
                    )
                }
            }
        }

        /**
         * The image shows the room cover, or the avatar when there is no cover. Online users who
         * are in no room, live or dating get the online label and the video panel. Busy online
         * users get in_room_text, and offline users get neither.
         */
        override fun setupItem(
            view: View,
            binding: ViewBinding,
            type: Int,
            position: Int,
            model: NearListModel.NearBean?
        ) {
            if (binding !is ItemIndexNearBy2Binding) return
            binding.nearBeanModel = model
            //头像取封面，如果没有封面取头像
            val avatar = if (model?.room_cover.isNullOrEmpty()) model?.avatar else model?.room_cover
            binding.avatar.let {
                ImageLoader.displayImage(it, avatar!!, it) // 展示封面图
            }
            if (TextUtils.equals("1", model?.is_online)) { // 在线
                if (TextUtils.equals(model?.in_room, "0") && !TextUtils.equals(model?.is_in_live, "1") && !TextUtils.equals(model?.is_in_dating, "1")) { // 不在房间、不再直播、不在约会
                    binding.status.text = getString(R.string.online)
                    binding.status.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_green_dot, 0, 0, 0)
                    binding.status.visibility = View.VISIBLE
                    binding.roomState.visibility = View.GONE
                    // 视频聊天面板：仅在线才有
                    binding.avChatBgImg.visibility = View.VISIBLE
                    // The free-chat text is shown only when can_free_chat is "1".
                    if (model?.can_free_chat == "1") binding.avChatText.visibility = View.VISIBLE else binding.avChatText.visibility = View.GONE
                } else {
                    binding.roomState.text = model?.in_room_text
                    binding.roomState.visibility = View.VISIBLE
                    binding.status.visibility = View.GONE
                    // 视频聊天面板：仅在线才有
                    binding.avChatBgImg.visibility = View.GONE
                }
            } else {
                binding.status.visibility = View.GONE
                binding.roomState.visibility = View.GONE
                // 视频聊天面板：仅在线才有
                binding.avChatBgImg.visibility = View.GONE
            }
            // The price label shows the free-icon text for free chat and otherwise
            // video_chat_jia_text.
            if (model?.can_free_chat == "1") {
                binding.avChatPrice.text = resToString(R.string.dating_free_icon_text)
            } else {
                binding.avChatPrice.text = model?.video_chat_jia_text // 视频通话价格
            }
        }
    }


    inner class NearListAdapter : BaseListAdapter<NearListModel.NearBean>() {
        /**
         * Released when the adapter is detached from its RecyclerView.
         */
        var mMyMediaPlayer: MyMediaPlayer? = MyMediaPlayer()
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            mMyMediaPlayer?.release()
            super.onDetachedFromRecyclerView(recyclerView)
        }

        override fun createItem(parent: ViewGroup, viewType: Int): ItemIndexNearByGirlBinding =
            ItemIndexNearByGirlBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .also {
                    // Double taps are dropped. The model is read when tapped, so the homepage
                    // opened belongs to the row currently bound to this holder.
                    it.root.setOnClickListener { _ ->
                        val data = it.nearBeanModel
                        if (OtherUtils.isFastDoubleClick()) return@setOnClickListener
                        UploadActionUtils.addAction("local:user_join#" + data!!.uid, "同城列表-用户-进入", "click")
                        startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", data.uid))
                    }
                }


        /**
         * A null model is ignored. On success the ringer feedback plays and the row is rebound,
         * and since cityHitOn has already set is_accost_city the button switches to the chat icon.
         */
        fun womenGreeting(id: String, data: NearListModel.NearBean?, position: Int, view: View) {
            data?.let {
                cityHitOn(id, position, "user_accost", it, view, callback = { success ->
                    if (success) {
                        startRing()
                        notifyItemChanged(position)
                    }
                })
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun setupItem(
            view: View,
            binding: ViewBinding,
            type: Int,
            position: Int,
            data: NearListModel.NearBean?
        ) {
            // The verified badge shows only when is_real_person equals 1, and a blank city hides
            // the city label.
            if (binding !is ItemIndexNearByGirlBinding) return
            binding.nearBeanModel = data
            binding.root.tag = data
            binding.ivIdentityVerification.visibility =
                if (data?.is_real_person == 1) View.VISIBLE else View.GONE
            if (data?.city.isNullOrBlank()) {
                binding.tvLocationCity.visibility = View.GONE
            } else {
                binding.tvLocationCity.visibility = View.VISIBLE
                binding.tvLocationCity.text = data?.city
            }

            binding.tvUserAge.text = data?.ageDisplay
            binding.tvSign.text = "${data?.sign}"
            // Not yet greeted ("0") shows the hello icon; any other value shows the chat icon.
            if (TextUtils.equals(data?.is_accost_city, "0")) {
                binding.ivHello.setImageResource(R.drawable.icon_home_hello)
            } else {
                binding.ivHello.setImageResource(R.drawable.icon_home_chat_to)
            }
            if (!data?.vip_data?.level.isNullOrBlank()) {
                if (data?.vip_data?.level == "0") {
                    binding.ivVipTag.visibility = View.GONE
                } else {
                    binding.ivVipTag.visibility = View.VISIBLE
                }
            }

            // Set on every bind so the click uses this bind's data and position: not yet greeted
            // sends a greeting, otherwise the user's homepage opens.
            binding.llHello.onClick {
                if (TextUtils.equals(data?.is_accost_city, "0")) {
                    womenGreeting("", data, position, binding.llHello)
                } else {
                    startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", data?.uid))
                }
            }
            // Online users get the online label in the online color; others get their last-online
            // text in gray.
            if (TextUtils.equals("1", data?.is_online)) {
                binding.tvOnline.text = resToString(R.string.online)
                binding.tvOnline.setTextColor(ResourcesCompat.getColor(resources, R.color.index_near_by_fragment_item_tag_text_color_online, null))
            } else {
                binding.tvOnline.text = data?.last_online_at_text
                binding.tvOnline.setTextColor(ResourcesCompat.getColor(resources, R.color.gray_9, null))
            }
        }
    }

    companion object {
        private const val TABS_KEY = "tabs"

        private const val TYPE_KEY = "type"

        private const val REQUEST_URL_KEY = "url"


        private const val REQUEST_CODE_PHOTO_LIST = 1 // 相册
        private const val REQUEST_CODE_VIDEO_LIST = 2 // 视频
        private const val REQUEST_CODE_ACCOST = 3 // 打招呼
        const val REQUEST_CODE_FILTER = 4 // 筛选


        private const val CARD_NEAR = "card_near"
        private const val MIDDLE_BAR = "middle_bar"

        /**
         * The type and url are always stored. With neither children nor a middle bar, the fragment
         * returns early without CARD_NEAR, so isCardNear = true still reads back as false in load.
         * Otherwise the tabs and middle bar are copied into ArrayLists so they can be stored as
         * Serializable.
         */
        fun newInstance(menu: SystemSkinModel.Menu, systemSkinModel: SystemSkinModel, isCardNear: Boolean = false): Fragment {
            val fragment = IndexNearByFragment()
            val bundle = Bundle().apply {
                putString(TYPE_KEY, menu.name)
                putString(REQUEST_URL_KEY, menu.url)
                if (menu.children.isNullOrEmpty() && systemSkinModel.pages.near?.middle_bar.isNullOrEmpty()) {
                    fragment.arguments = this
                    // The labelled return leaves newInstance from inside apply, after the
                    // arguments are attached.
                    return@newInstance fragment
                }
                putBoolean(CARD_NEAR, isCardNear)
                if (menu.children?.isNotEmpty() == true) putSerializable(TABS_KEY, ArrayList(menu.children))
                if (!systemSkinModel.pages.near?.middle_bar.isNullOrEmpty()) {
                    val middleBar2Show = ArrayList<SystemSkinModel.TopBar>().apply {
                        addAll(systemSkinModel.pages.near?.middle_bar!!)
                    }
                    putSerializable(MIDDLE_BAR, middleBar2Show)
                }
            }
            fragment.arguments = bundle
            return fragment
        }

        private const val NEAR_TYPE = "near"
        /**
         * Also used when the type argument is empty, in load and in the no-argument fallback tab.
         */
        private const val DISTANCE_TYPE = "distance"
    }

    /**
     * Stops the ripple that onResume restarts and mutes the gift effect view while the page is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        binding.speedDatingBg.stopAnimation()
        binding.accostGiftEffectView.mute()
    }
}
