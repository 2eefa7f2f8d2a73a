/*
 * Shows one page of gifts in a four-column grid and records the selected gift's id in a shared
 * list of ids, at this page's index. The caller must call setCurrentSelectedList before the view
 * is created, because initView builds the adapter only when that list is set. onActivityCreated
 * reads the type, createdIn and roomId arguments and asks GiftListHelper for the matching gift
 * list JSON. The callback parses that JSON into GiftList, submits gift_list to the adapter, then
 * calls selectedCurrentItem to restore or default the selection, scroll to it and report it.
 * Clicks and the adapter's binding both read and write the same list entry, which is how the
 * highlight follows the selection.
 */
package com.pelvonor.chat.modules.session.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentGiftBinding
import com.pelvonor.chat.databinding.RoomGiftItemBinding
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.JSONUtil
import com.pelvonor.chat.utils.OtherUtils

/**
 * fragment_gift
 */
class GiftFragment : Fragment() {

    companion object {
        /**
         * 创建GiftFragment实例
         */
        fun newInstance(type: String, createdIn: String, roomId: String): GiftFragment {
            // The values go into the arguments Bundle rather than fields, so the fragment can read
            // them again in onActivityCreated after the system recreates it.
            val fragment = GiftFragment()
            val args = Bundle()
            args.putString("type", type)
            args.putString("createdIn", createdIn)
            args.putString("roomId", roomId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * When no listener is set, selections still update the highlight but are reported to no one.
     */
    private var giftSelectedListener: GiftSelectedListener? = null

    /**
     * 当前页需要记录 选中礼物的数组（传入setCurrentSelectedList对象）
     */
    private var currentSelectedList: MutableList<String>? = null

    /**
     * 当前页面索引
     */
    private var index: Int = 0

    /**
     * 当前页面选中的礼物位置
     */
    private var currentIndex: Int = 0

    private lateinit var binding: FragmentGiftBinding

    /**
     * Stays null if currentSelectedList was not set before initView; every later use goes through
     * a null check or a safe call.
     */
    private var adapter: Adapter? = null


    /**
     * Rows are matched by id, and their contents are compared with equals, so an item whose id is
     * unchanged is redrawn only when it is no longer equal.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<GiftList.GiftItem>() {
        override fun areItemsTheSame(oldItem: GiftList.GiftItem, newItem: GiftList.GiftItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: GiftList.GiftItem, newItem: GiftList.GiftItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The holder comes from the view tag set in onBindViewHolder. The order matters: the new id is
     * written first, so rebinding the old position drops its highlight. For example, with position
     * 2 selected and position 5 tapped, the list entry becomes item 5's id, position 2 rebinds
     * unhighlighted, currentIndex becomes 5, and position 5 rebinds highlighted.
     */
    private val onClickListener = View.OnClickListener {
        val holder = it.tag as ViewHolder
        val item = holder.item
        if (item != null) {
            currentSelectedList?.set(index, item.id)
        }
        adapter?.notifyItemChanged(currentIndex)
        currentIndex = holder.adapterPosition
        adapter?.notifyItemChanged(currentIndex)
        // The listener gets two calls, both with 0: first the gift's intro, then the gift itself.
        giftSelectedListener?.onGiftSelected(0, item?.intro)
        giftSelectedListener?.onGiftSelected(0, item)
    }

    /**
     * This decoration overrides nothing, so it adds no offsets or drawing.
     */
    private val decor = object : RecyclerView.ItemDecoration() {}
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentGiftBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        // With no item animator, notifyItemChanged rebinds in place without the default change
        // animation.
        binding.recyclerView.itemAnimator = null
        // The adapter keeps the same list object and index, so ids written by clicks or
        // selectedCurrentItem are seen at the next bind.
        adapter =
            currentSelectedList?.let { Adapter(diffCallback, onClickListener, it, index) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(decor)
    }

    /**
     * 设置当前页面需要记录 选中礼物的数组
     */
    fun setCurrentSelectedList(currentSelectedList: MutableList<String>, index: Int) {
        // This must happen before onViewCreated, or no adapter is created and the page stays
        // empty.
        this.currentSelectedList = currentSelectedList
        this.index = index
    }

    /**
     * 设置礼物选中监听
     */
    fun setGiftSelectedListener(giftSelectedListener: GiftSelectedListener) {
        this.giftSelectedListener = giftSelectedListener
    }

    /**
     * A missing argument, or a type other than the three handled, loads nothing. Each branch
     * differs only in which GiftListHelper call it makes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = arguments
        if (args != null) {
            val type = args.getString("type")
            val createdIn = args.getString("createdIn")
            val roomId = args.getString("roomId")
            if (type != null && createdIn != null && roomId != null) {
                when (type) {
                    "" -> {
                        GiftListHelper.getGiftListString(createdIn, roomId, { giftListString ->
                            val giftList = JSONUtil.fromJSON(giftListString, GiftList::class.java)
                            adapter?.submitList(giftList.gift_list)
                            selectedCurrentItem()
                        })
                    }
                    "1" -> {
                        GiftListHelper.getChatGiftListString(
                            createdIn, roomId, { giftListString ->
                                val giftList = JSONUtil.fromJSON(giftListString, GiftList::class.java)
                                adapter?.submitList(giftList.gift_list)
                                selectedCurrentItem()
                            }
                        )
                    }
                    "5" -> {
                        GiftListHelper.getLimoGiftListString(
                            createdIn, roomId, { giftListString ->
                                val giftList = JSONUtil.fromJSON(giftListString, GiftList::class.java)
                                adapter?.submitList(giftList.gift_list)
                                selectedCurrentItem()
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the list may still be empty, so this does nothing until the load
        // callback calls it again.
        selectedCurrentItem()
    }

    /**
     * 滚动至选中的项
     */
    private fun selectedCurrentItem() {
        // An empty id in the shared list means nothing has been chosen on this page yet. The first
        // gift is then made the selection; for example, with entry "" and gifts [a, b], the entry
        // becomes a's id and position 0 rebinds highlighted.
        if (adapter != null && adapter!!.currentList.isNotEmpty()) {
            if (currentSelectedList!![index].isEmpty()) {
                currentSelectedList!![index] = adapter!!.currentList[0].id
                adapter!!.notifyItemChanged(0)
                currentIndex = 0
            }
            // Every gift whose id matches causes a scroll and a report. currentIndex comes from
            // indexOf, which returns the first item equal to the match.
            adapter!!.currentList.forEach {
                if (it.id == currentSelectedList!![index]) {
                    currentIndex = adapter!!.currentList.indexOf(it)
                    binding.recyclerView.layoutManager?.scrollToPosition(currentIndex)
                    giftSelectedListener?.onGiftSelected(0, it.intro)
                    giftSelectedListener?.onGiftSelected(0, it)
                }
            }
        }
    }

    /**
     * Highlights the row whose id equals currentSelectedList[index]. The list is read at each
     * bind, so a change shows only after the affected positions are notified.
     */
    class Adapter(
        diffCallback: DiffUtil.ItemCallback<GiftList.GiftItem>,
        val onClickListener: View.OnClickListener,
        val currentSelectedList: MutableList<String>,
        val index: Int
    ) : ListAdapter<GiftList.GiftItem, ViewHolder>(diffCallback) {

        /**
         * Loaded once, on the first onCreateViewHolder, and the same instance is shared by every
         * holder.
         */
        private var animation: Animation? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(parent.context, R.anim.anim_gift_show)
            }
            return ViewHolder(
                RoomGiftItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClickListener
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val currentItem = getItem(position)
            holder.item = currentItem
            // The click listener finds the holder and its item through this tag.
            holder.binding.root.tag = holder
            // liwuquesheng is the fallback drawable passed for the gift icon.
            OtherUtils.displayImage(
                holder.binding.imageViewGiftIcon.context,
                currentItem.filename,
                holder.binding.imageViewGiftIcon,
                R.drawable.liwuquesheng
            )
            holder.binding.imageViewGiftAward.visibility =
                if (currentItem.isStar) View.VISIBLE else View.GONE
            holder.binding.imageViewGiftXingyun.visibility =
                if (currentItem.isLuck) View.VISIBLE else View.GONE
            holder.binding.imageViewGiftFans.visibility =
                if (currentItem.isFans) View.VISIBLE else View.GONE
            holder.binding.imageViewGiftWard.visibility =
                if (currentItem.isWard) View.VISIBLE else View.GONE
            holder.binding.imageViewGiftActive.visibility =
                if (currentItem.isActive) View.VISIBLE else View.GONE
            holder.binding.imageViewGiftSound.visibility =
                if (currentItem.isSound) View.VISIBLE else View.GONE
            holder.binding.imageViewGiftNew.visibility =
                if (currentItem.isNew) View.VISIBLE else View.GONE
            holder.binding.imageViewGiftYitian.visibility =
                if (currentItem.type == 5) View.VISIBLE else View.GONE

            holder.binding.textViewName.text = currentItem.name
            // The price is formatted by format3Num, and the text_coin string is appended.
            holder.binding.textViewPrice.text = OtherUtils.format3Num(
                currentItem.price.toString()
            ) + holder.binding.textViewPrice.resources.getString(R.string.text_coin)

            if (currentItem.id == currentSelectedList[index]) {
                holder.binding.imageViewGiftIcon.startAnimation(animation)
                holder.binding.root.background =
                    holder.binding.root.resources.getDrawable(R.drawable.room_gift_item_bg)
                holder.binding.textViewPrice.setTextColor(
                    holder.binding.textViewPrice.resources.getColor(R.color.gift_layout_selected_price)
                )
            } else {
                // Holders are recycled, so a view bound to an unselected gift may still run the
                // animation from a gift it showed earlier; the animation is cancelled and removed
                // here.
                if (holder.binding.imageViewGiftIcon.animation != null) {
                    holder.binding.imageViewGiftIcon.animation.cancel()
                    holder.binding.imageViewGiftIcon.clearAnimation()
                    holder.binding.imageViewGiftIcon.animation = null
                }
                holder.binding.root.background = null
                holder.binding.textViewPrice.setTextColor(
                    holder.binding.textViewPrice.resources.getColor(R.color.gray_9)
                )
            }
        }
    }

    class ViewHolder(val binding: RoomGiftItemBinding, onClickListener: View.OnClickListener) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on every bind and read by the click listener; it stays null only before the first
         * bind.
         */
        var item: GiftList.GiftItem? = null

        init {
            binding.root.setOnClickListener(onClickListener)
            // The typeface is set once per holder rather than on every bind, since the view keeps
            // it across recycling.
            binding.textViewPrice.typeface = FontsUtil.getCenturyGothicBold()
        }
    }

}
