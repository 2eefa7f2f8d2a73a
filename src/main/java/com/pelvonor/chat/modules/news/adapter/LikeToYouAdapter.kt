/*
 * RecyclerView adapter that shows a list of Chat rows, each with agree and refuse buttons.
 * setChatList stores the list: the first call inserts every row, and later calls diff the old and
 * new lists by uid. onBindViewHolder fills each row and passes row taps to chatListener and button
 * taps to callback with true or false. The coin icon beside the summary comes from the chat's
 * coin_log JSON, which getCoinLog parses per user id and setCoinDrawableLeft turns into a
 * drawable.
 */
package com.pelvonor.chat.modules.news.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemChatLikeToYouBinding
import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.modules.im.utils.MessageSummary
import com.pelvonor.chat.modules.im.utils.TimeUtil
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.module.rongim.convert.Chat
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger
import org.json.JSONObject

class LikeToYouAdapter(private val chatListener: (position: Int, chat: Chat) -> Unit, private val callback: (chat: Chat, isAgree: Boolean) -> Unit) : RecyclerView.Adapter<LikeToYouAdapter.LikeToYouViewHolder>() {

    class LikeToYouViewHolder(val binding: ItemChatLikeToYouBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Stays null until the first setChatList call, which is how that method tells the first load
     * from a later update.
     */
    private var chatList: List<Chat>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeToYouViewHolder {
        return LikeToYouViewHolder(
            ItemChatLikeToYouBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: LikeToYouViewHolder, position: Int) {
        chatList?.get(position)?.let { chat ->
            holder.binding.root.clickWithTrigger {
                // Reads adapterPosition when the tap happens, not the bound position, so the index
                // still holds after rows move without a rebind.
                chatListener(holder.adapterPosition, chat)
            }
            holder.binding.vAgree.clickWithTrigger {
                callback(chat, true)
            }
            holder.binding.vRefuse.clickWithTrigger {
                callback(chat, false)
            }
            ImageLoader.displayImage(
                holder.binding.root.context,
                chat.avatar,
                holder.binding.avatar
            )
            holder.binding.nickname.text = chat.nickname
            holder.binding.time.visibility =
                if (chat.last_time > 0L) View.VISIBLE else View.INVISIBLE
            holder.binding.time.text = TimeUtil.getTimeStrMill(chat.last_time)
            // This writes the nickname into the Chat object held in chatList, before the summary
            // is built from chat.data.
            chat.data?.name = chat.nickname
            val summary = MessageSummary.getSummary(chat.data)
            // Holders are recycled, so a chat without a summary clears the earlier text.
            holder.binding.content.text = summary ?: ""
            // Clears any coin icon left over from the row this holder showed before.
            holder.binding.content.setCompoundDrawablesRelative(null, null, null, null)
            // A draft replaces the summary only when nothing is unread, with its bracketed prefix
            // coloured; a non-empty draft with 2 unreads shows the summary instead.
            if ((chat.draft?.length ?: 0) > 0 && chat.unreads == 0) {
                holder.binding.content.text = MessageSummary.getChangeColorText(
                    "[草稿]" + chat.draft,
                    "[草稿]",
                    Color.parseColor("#FF4D81")
                )
            } else if (chat.data?.data_type == DataType.GIFT.value || chat.data?.data_type == DataType.ACCOST_GIFT.value) {
                // gift messages get no coin icon
            } else {
                chat.data?.coin_log?.let {
                    val coinLog = getCoinLog(it, chat.uid)
                    val myCoinLog =
                        getCoinLog(it, PreferenceManager.getInstance().userId.toString())
                    // Each call replaces the compound drawables, so the icon shows if either log
                    // qualifies; if both return early, the row keeps the icon cleared above.
                    setCoinDrawableLeft(holder.binding.content, coinLog)
                    setCoinDrawableLeft(holder.binding.content, myCoinLog)
                }

            }
        }

    }

    private fun setCoinDrawableLeft(textView: TextView, coinLog: Coin_log?) {
        // No icon when coins is 0 and sys_money is non-negative; coins 0 with sys_money -5, or
        // coins 3, both show it.
        if (coinLog == null || (coinLog.coins == 0L && coinLog.sys_money >= 0)) {
            return
        }
        val drawableLeft =
            ResourcesCompat.getDrawable(textView.context.resources, R.drawable.sl_hb_x, null)
                ?.apply {
                    val width = OtherUtils.dpToPx(11)
                    val height = OtherUtils.dpToPx(14)
                    // setCompoundDrawablesRelative draws with the drawable's own bounds, so
                    // without this call the icon would have zero size.
                    setBounds(0, 0, width, height)
                }
        textView.setCompoundDrawablesRelative(drawableLeft, null, null, null)
    }

    /**
     * Treats the text as a JSON object keyed by user id and returns the Coin_log stored under key.
     * It returns null for empty text, a missing key or any parse failure, so a bad payload only
     * leaves the icon off.
     */
    private fun getCoinLog(jsonString: String, key: String): Coin_log? {
        if (jsonString.isEmpty()) {
            return null
        }
        return try {
            val jsonObject = JSONObject(jsonString)
            jsonObject.takeIf { it.has(key) }?.let {
                JSONUtil.fromJSON(it.optString(key), Coin_log::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    override fun getItemCount(): Int {
        return chatList?.size ?: 0
    }

    fun setChatList(chats: List<Chat>) {
        if (chatList == null) {
            chatList = chats
            // The first list is shown as a plain insert of every row, with no diff.
            notifyItemRangeInserted(0, chats.size)
        } else {
            // The callbacks read chatList while the diff runs, so it must still hold the old list
            // until the reassignment after calculateDiff.
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return chatList!!.size
                }

                override fun getNewListSize(): Int {
                    return chats.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldChat = chatList!![oldItemPosition]
                    val newChat = chats[newItemPosition]
                    // Rows count as the same item when their uid matches, so a chat that changes
                    // position is moved rather than removed and inserted again.
                    return oldChat.uid == newChat.uid
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val oldChat = chatList!![oldItemPosition]
                    val newChat = chats[newItemPosition]
                    // Also compares freshly built summaries, so a change to the message data alone
                    // still rebinds the row.
                    return oldChat.uid == newChat.uid &&
                            oldChat.nickname == newChat.nickname &&
                            oldChat.avatar == newChat.avatar &&
                            oldChat.chat_type == newChat.chat_type &&
                            oldChat.can_sort == newChat.can_sort &&
                            oldChat.sort == newChat.sort &&
                            oldChat.last_time == newChat.last_time &&
                            oldChat.updated_at == newChat.updated_at &&
                            oldChat.unreads == newChat.unreads &&
                            oldChat.is_online == newChat.is_online &&
                            oldChat.draft == newChat.draft &&
                            MessageSummary.getSummary(oldChat.data) == MessageSummary.getSummary(
                        newChat.data
                    )
                }
            })
            chatList = chats
            // Dispatch comes after chatList is replaced, so the rebinds it triggers read the new
            // list.
            diffResult.dispatchUpdatesTo(this)
        }
    }

}
