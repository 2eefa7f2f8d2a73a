/*
 * Runs the index tab screen, which has a pager of child pages built from the skin config's index
 * menu, a top bar of config-driven icons and a rotating broadcast banner. onResume loads the menu
 * config when menuList is empty, and setData rebuilds the top bar, menuList, fragments and the
 * pager from it. onResume also fetches the broadcast list; observer() stores it and starts the
 * handler, which calls setText every tick and records curIndex for clicks. menuList and fragments
 * are kept at the same positions, and the adapter, tab titles, guides and page lookups all rely on
 * that.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager

import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentIndexBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.index.broadcast.PublishBroadcastActivity
import com.pelvonor.chat.modules.index.dating.IndexMatchFragment
import com.pelvonor.chat.modules.index.filter.FilterActivity
import com.pelvonor.chat.modules.index.model.BroadcastMode
import com.pelvonor.chat.modules.index.viewmodel.PublishBroadcastViewModel
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.search.SearchActivity
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.util.getDp
import com.pelvonor.chat.utils.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToColor
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.shape.RoundShape

class IndexFragment : BaseFragment() {


    /**
     * Assigned only once, in the first onCreateView. Public methods that touch it before then
     * throw.
     */
    private lateinit var binding: FragmentIndexBinding

    private var isCreateView = false
    /**
     * Recreated by every topBar call and starts hidden. It is shown or hidden only through
     * setMassVisibility and onPageSelected.
     */
    private var massView: ImageView? = null
    private val addFriendBroadcastViewModel: PublishBroadcastViewModel by viewModels()
    /**
     * Holds the last near-style menu entry seen by setData. guideNear finds its tab by looking it
     * up in menuList with indexOf.
     */
    private  var nearMenu: SystemSkinModel.Menu ? = null

    /**
     * After setData this list holds only entries that produced a page, so menuList[i] is the tab
     * title for fragments[i].
     */
    private val menuList = mutableListOf<SystemSkinModel.Menu>()
    private val fragments = mutableListOf<Fragment>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation and initView run only on the first call. Later calls hand back the same root,
        // so listeners and observers are not added twice. The observers are bound to the fragment,
        // not to one view's lifecycle, so they keep serving the kept root.
        if (!isCreateView) {
            binding = FragmentIndexBinding.inflate(inflater, container, false)
            initView()
        }
        isCreateView = true
        return binding.root
    }

    private var broadcastIndex = 0
    private var curIndex = 0
    private var broadcastList = mutableListOf<BroadcastMode>()
    /**
     * Rotates the broadcast banner every 5000 ms on message 1. broadcastIndex only grows, and the
     * modulo keeps it in range. With 3 items and broadcastIndex 4, item 1 is shown. curIndex
     * records the item on screen so a click opens the right user. Removing pending messages before
     * re-sending keeps a single tick queued. An empty list sends nothing, so the loop stops. It also
     * stops when the view is destroyed, and the list fetched on the next resume starts it again.
     */
    val handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == 1 && broadcastList.isNotEmpty()) {
            setText(broadcastList[broadcastIndex % broadcastList.size])
            curIndex = broadcastIndex % broadcastList.size
            ++broadcastIndex
            message.target.removeMessages(1)
            message.target.sendEmptyMessageDelayed(1, 5000)
        }
        true
    }

    /**
     * The title bar's height is the status bar height plus 44dp, and its top padding is the status
     * bar height, so its text sits below the status bar. For example, with a 75px status bar and
     * 44dp at 3x (132px), the height is 207px with 75px of top padding.
     */
    private fun initView() {
        binding.tvTitle.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = ScreenUtil.getStatusBarHeight(context) + getDp(44)
            binding.tvTitle.setPadding(0, ScreenUtil.getStatusBarHeight(context), 0, 0)
            it.layoutParams = layoutParams
        }

        // The shared element transition uses the name "HomeSearchTName", so the target screen must
        // use the same name.
        binding.searchButton.setOnClickListener {
            startActivity(
                Intent(activity, SearchActivity::class.java),
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    it,
                    "HomeSearchTName"
                ).toBundle()
            )
        }
        binding.ivRechargeGift.onClick {
            H5.rechargeTask()
        }
        binding.filterButton.setOnClickListener {
            val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                it,
                "HomeFilterName"
            ).toBundle()
            // FilterActivity starts only when the options bundle is non-null.
            bundle?.let {
                FilterActivity.startActivity(requireActivity(), bundle)
            }
        }


        binding.tvPubBroadcast.onClick {
            activity?.let {
                PublishBroadcastActivity.startActivity(requireActivity())
            }
        }


        // The adapter is set before setupWithViewPager, so the tab layout binds to it from the
        // start.
        setViewPager()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Each selected BaseFragment page gets lazyLoad. The mass icon stays visible only if
            // it was already visible and the new page is an IndexNearByFragment, so leaving that
            // page hides it and returning never shows it again. This happens only when the host is
            // MainActivity.
            override fun onPageSelected(position: Int) {
                if (fragments.isNotEmpty()) {
                    val currentFragment = fragments[position]
                    if (currentFragment is BaseFragment) {
                        currentFragment.lazyLoad()
                    }
                    activity?.let {
                        if (it is MainActivity) {
                            setMassVisibility(
                                if (currentFragment is IndexNearByFragment && massView?.visibility == View.VISIBLE) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            )
                        }
                    }
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Selected and normal tabs use the same 14dp size, so only the color marks the selected
        // tab.
        binding.tabLayout.setSelectTextSize(getDp(14))
        binding.tabLayout.setNormalTextSize(getDp(14))
        binding.tabLayout.setNormalTextColor(resToColor(R.color.gray_9))
        binding.tabLayout.setSelectTextColor(resToColor(R.color.green_0FCAA6))

        // The factory builds each view that tvBroadcastContent switches between. The second
        // setTextColor overrides the white set above. LinkMovementMethod is needed so the
        // ClickableSpans added in setText receive taps.
        binding.tvBroadcastContent.setFactory {
            val messageView = TextView(requireContext())
            messageView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            messageView.layoutParams = lp
            messageView.gravity = Gravity.CENTER_VERTICAL
            messageView.maxLines = 2
            messageView.setTextColor(ContextCompat.getColor(requireContext(), R.color.global_color))
            messageView.ellipsize = TextUtils.TruncateAt.END
            messageView.movementMethod = LinkMovementMethod.getInstance()
            messageView
        }


        binding.tvBroadcastContent.setInAnimation(requireContext(), R.anim.bottom_in)
        binding.tvBroadcastContent.setOutAnimation(requireContext(), R.anim.top_out)
        observer()

        // The event is observed with the fragment as owner, not the view. A true value refetches
        // the banner list, and false is ignored.
        LiveDataBus.get().with("make_friend_broadcast", Boolean::class.java)
            .observe(this) {
                if (it) {
                    getBroadcastList()
                }
            }
        ImageLoader.displayImage(
            requireContext(),
            R.drawable.icon_broadcast,
            binding.ivBroadcastIcon
        )
    }

    /**
     * An "ok" result with data replaces the list, cancels any pending tick, resets the index and
     * shows item 0 at once. Null data leaves the banner as it was. An empty list still makes the
     * banner visible, but the handler then rotates nothing. A non-ok status only shows errMsg in a
     * toast.
     */
    private fun observer() {
        addFriendBroadcastViewModel.broadcastListResult.observe(this) {
            if ("ok" == it.status) {
                if (it.data != null) {
                    binding.llBroadcast.visibility = View.VISIBLE
                    broadcastList.clear()
                    broadcastList.addAll(it.data!!)
                    handler.removeMessages(1)
                    broadcastIndex = 0
                    handler.sendEmptyMessage(1)
                }
            } else {
                ToastUtils.showToast(it.errMsg)
            }
        }

    }

    /**
     * Clearing the adapter first detaches the old one before the new one is attached. getItem and
     * getPageTitle index fragments and menuList at the same position.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
     */
    private fun setViewPager() {
        binding.viewPager.adapter = null
        binding.viewPager.adapter =
            object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return menuList[position].style.label
                }

                // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages. This
                // is needed because setData and reloadMenuConfig replace the fragments list
                // wholesale.
                override fun getItemPosition(`object`: Any): Int {
                    return POSITION_NONE
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // The menu config loads only while menuList is empty, but the broadcast list is refetched
        // on every resume.
        if (menuList.isEmpty()) {
            loadMenuConfig()
        }
        getBroadcastList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the banner rotation. The binding is kept, and onCreateView hands it back on the
        // next view creation.
        handler.removeMessages(1)
    }

    private fun getBroadcastList() {
        addFriendBroadcastViewModel.getBroadcastList()
    }

    /**
     * Observes with the current view's lifecycle owner. Every non-null emission runs setData,
     * which rebuilds the whole pager.
     */
    private fun loadMenuConfig() {
        SystemSkinHelper.getSystemSkinModeLiveData()
            .observe(viewLifecycleOwner) { systemSkinModel ->
                systemSkinModel?.let {
                    LoggUtil.logInfo("IndexFragment setData =${JSONUtil.toJSON(it.pages.index.menu)}")
                    setData(it)
                }
            }
    }

    private fun setData(systemSkinModel: SystemSkinModel) {
        // topBar runs first, so the top bar icons and massView are recreated before the pages are
        // rebuilt.
        topBar(systemSkinModel)
        menuList.clear()
        fragments.clear()
        // The pager is notified while both lists are empty, so it drops the old pages before new
        // ones are added.
        binding.viewPager.adapter?.notifyDataSetChanged()
        menuList.addAll(systemSkinModel.pages.index.menu)
        systemSkinModel.pages.index.menu.forEach {
            // Only these names produce a page; other names are dropped from menuList, so its
            // positions stay those of fragments. Every near-style entry overwrites nearMenu, so
            // the last one wins.
            val targetFragment: Fragment? = when (it.name) {
                "fresh", "hot", "near" -> {
                    nearMenu = it
                    IndexNearByFragment.newInstance(it, systemSkinModel)
                }
                "card_near" -> {
                    nearMenu = it
                    IndexNearByFragment.newInstance(it, systemSkinModel, true)
                }
                "dating_luck" -> IndexMatchFragment()
                "dynamic" -> IndexDynamicFragment.newInstance(it)
                else -> null
            }
            targetFragment?.let {
                fragments.add(it)
            } ?: menuList.remove(it)
        }

        //设置默认
        val selectedIndex = menuList.indexOfFirst {
            it.pick == "1"
        }.coerceAtLeast(0)

        binding.viewPager.adapter?.notifyDataSetChanged()
        binding.viewPager.currentItem = selectedIndex
        // Refreshes the tab titles from the rebuilt adapter.
        binding.tabLayout.notifyDataSetChanged()

        // Only a "recharge_task" entry changes the gift icon. If is_show is 1 it is shown, with
        // the configured icon when present, and any other value hides it. Without such an entry
        // its visibility is left unchanged.
        systemSkinModel.pages.index.main_bar?.forEach {
            if (it.name == "recharge_task") {
                if (it.is_show == 1) {
                    activity?.let { activity ->
                        it.style?.icon?.let { icon ->
                            ImageLoader.displayImage(
                                activity,
                                icon,
                                binding.ivRechargeGift
                            )
                        }
                    }
                    binding.ivRechargeGift.visibility = View.VISIBLE
                } else {
                    binding.ivRechargeGift.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Clears the bar, adds "rank" and "task" icons in config order, then always appends the hidden
     * mass icon last, whatever the config holds. Its click handler does nothing.
     */
    private fun topBar(systemSkinModel: SystemSkinModel) {
        binding.topBarLinearLayout.removeAllViews()
        val topBar = systemSkinModel.pages.index.top_bar

        if (topBar.isNotEmpty()) {
            topBar.forEach {
                when (it.name) {
                    "rank" -> addImageView(it)
                    "task" -> addImageView(it)
                }
            }
        }

        context?.let {
            massView = ImageView(it)
            binding.topBarLinearLayout.addView(
                massView,
                OtherUtils.dpToPx(48),
                OtherUtils.dpToPx(36)
            )
            val padding = OtherUtils.dpToPx(6)
            massView?.setPadding(padding, padding, padding, padding)
            massView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            massView?.setImageResource(R.drawable.icon_qunfa)
            massView?.visibility = View.GONE

            massView?.onClick { }
        }
    }

    /**
     * Entries with is_show other than 1 add nothing. Each icon takes a 48x36dp slot with 6dp
     * padding. A click listener is attached only for action_type "click"; a "task" entry also
     * records an upload action, and a "url" action opens its link.
     */
    private fun addImageView(entry: SystemSkinModel.TopBar) {
        if (entry.is_show != 1) {
            return
        }
        context?.let { context ->
            val imageView = ImageView(context)
            binding.topBarLinearLayout.addView(
                imageView,
                OtherUtils.dpToPx(48),
                OtherUtils.dpToPx(36)
            )
            val padding = OtherUtils.dpToPx(6)
            imageView.setPadding(padding, padding, padding, padding)
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            entry.style?.icon?.let { icon -> ImageLoader.displayImage(context, icon, imageView, false) }


            if (entry.action?.action_type == "click") {
                imageView.setOnClickListener { _ ->
                    if (entry.name == "task") {
                        UploadActionUtils.addAction("index:task", "首页-任务", "click")
                    }

                    if (entry.action.type == "url") {
                        H5.url(entry.action.params.link)
                    }
                }
            }
        }
    }


    /**
     * Passes permission results to every child page, not just the visible one.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The filter request code jumps to the first page and delivers the result only to the
        // first fragment. Every other code goes to all pages.
        if (requestCode == IndexNearByFragment.REQUEST_CODE_FILTER) {
            binding.viewPager.currentItem = 0
            if (fragments.isNotEmpty()) {
                fragments.first().onActivityResult(requestCode, resultCode, data)
            }
        } else {
            fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun setMassVisibility(visibility: Int) {
        massView?.visibility = visibility
    }


    /**
     * Empties the pager, attaches a fresh adapter and clears the cached skin. When
     * systemSkinActive is false nothing reloads now, but the next onResume finds menuList empty
     * and calls loadMenuConfig.
     */
    fun reloadMenuConfig(systemSkinActive: Boolean) {
        menuList.clear()
        fragments.clear()
        binding.viewPager.adapter?.notifyDataSetChanged()
        setViewPager()
        SystemSkinHelper.clearSystemSkin()

        if (systemSkinActive) {
            loadMenuConfig()
        }
    }


    fun setCurrentItemByType(type: String?) {
        if (menuList.isEmpty()) return
        // Every match sets the page, so with duplicate names the last one wins. With no match the
        // current page is kept.
        menuList.indices.forEach {
            if (menuList[it].name == type) {
                binding.viewPager.currentItem = it
            }
        }
    }

    fun guideNearFav() {
        // Does anything only when the visible page is the entry named "near" (see getNearPage).
        getNearPage()?.guideFav()
    }

    fun guideNear() {
        // Returns when there is no near entry, when that tab is already selected, or when its tab
        // view is missing.
        val index = nearMenu?.let { menuList.indexOf(it) } ?: return
        if (binding.viewPager.currentItem == index) return

        val guideView = binding.tabLayout.getTabView(index) ?: return

        // Draws a curtain over the screen with a rounded cutout around the near tab, padded by
        // 2dp, and the hand guide layout on top. Both callbacks are empty.
        Curtain(this).withShape(guideView, RoundShape(100f))
            .setCurtainColor(ContextCompat.getColor(requireActivity(), R.color.black80))
            .withPadding(guideView, OtherUtils.dpToPx(2))
            .setTopView(R.layout.layout_guide_hand)
            .setCallBack(object : Curtain.CallBack {
                override fun onShow(iGuide: IGuide) {
                }

                override fun onDismiss(iGuide: IGuide) {
                }
            })
            .show()
    }

    /**
     * Matches only the name "near", not "fresh", "hot" or "card_near", and only when that entry is
     * the current page. It relies on menuList and fragments sharing positions.
     */
    private fun getNearPage(): IndexNearByFragment? {
        menuList.indices.forEach {
            if (menuList[it].name == "near" && binding.viewPager.currentItem == it) {
                val page = fragments[it]
                if (page is IndexNearByFragment) {
                    return page
                }
            }
        }
        return null
    }

    fun backTopRefreshData() {
        val currentIndex = binding.viewPager.currentItem
        // getOrNull returns null instead of throwing when the pager has no pages.
        val fragment = fragments.getOrNull(currentIndex)
        if (fragment is IndexNearByFragment) {
            fragment.backTopRefreshData()
        }
    }

    /**
     * Builds "nickname：content" with two spans that both open the poster's homepage. The prefix is
     * drawn in global_color and the content in black3, with no underline. For the nickname "Ann",
     * the prefix "Ann：" covers 0..4 and the content span covers 4 to the end.
     */
    private fun setText(broadcastMode: BroadcastMode) {
        val content = broadcastMode.content
        val spannableString =
            SpannableStringBuilder(broadcastMode.nickname + "：" + content)
        val textLength = (broadcastMode.nickname + "：").length

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startHomePageActivity()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
                textPaint.color =
                    ContextCompat.getColor(requireContext(), R.color.global_color)
            }
        }, 0, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startHomePageActivity()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
                textPaint.color =
                    ContextCompat.getColor(requireContext(), R.color.black3)
            }
        }, textLength, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvBroadcastContent.setText(spannableString)
    }

    /**
     * Uses curIndex, the item shown by the most recent tick, to pick the uid.
     */
    private fun startHomePageActivity() {
        startActivity(
            Intent(
                activity,
                HomepageActivity::class.java
            ).putExtra("uid", broadcastList[curIndex].uid)
        )
    }
}
