/*
 * Routes pop telegrams from the message channel to the dialogs and call handler they describe.
 * MsgCenter asks handles() about each telegram type and passes matching ones to
 * handleIncomingTelegram. That method pulls out the data object and then, on the main thread,
 * either hands a call model to AVChatManager or parses a PopBean and shows its dialog. Dialogs
 * need a FragmentActivity on top of ActivityList, and without one the pop is dropped.
 */
package com.pelvonor.chat.refactor.net.msgservice

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSON
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.ui.chat.ChatActivityObserveResultListener
import com.pelvonor.chat.modules.popWindows.bestFriend.BestFriendDialog
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendDialog
import com.pelvonor.chat.modules.popWindows.bestFriend.RequireBestFriendDialog
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketNewDialog
import com.pelvonor.chat.modules.widgets.GiftInfoBean
import com.pelvonor.chat.modules.widgets.RechargeGiftDialog
import com.pelvonor.chat.modules.widgets.hiton.DialogSystemRecommend
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AvChatToPopupWindowSY
import com.pelvonor.chat.refactor.module.pop.PopBean
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import org.json.JSONObject

/**
 * Turns pop telegrams of the message channel into the pop they name:
 * - "pop": a [PopBean] shown by its broad_cast name (IncomingCall, RedPacket, RequireBestFriend,
 *   SystemRecommend, BestFriend (its answer 1-3 goes back through pop/notify), NewRequireBestFriend
 *   (the gift asked for in the open chat, handed to that chat), RechargeGift (list: the prizes));
 * - "chat_accost_pop": a user to hit on, shown in [DialogSystemRecommend];
 * - "coin_chat_to": an incoming call ([MqttChatToModel]) for [AVChatManager].
 */
object MqttPopHandler {
    private const val TAG = "MqttPopHandler"
    /**
     * Telegrams of these types are handled here and are still also delivered by MsgCenter to its
     * registered receivers.
     */
    private val TYPES = setOf("pop", "chat_accost_pop", "coin_chat_to")

    fun handles(type: String) = type in TYPES

    fun handleIncomingTelegram(type: String, telegram: String) {
        // A telegram that is not JSON or lacks a data object is dropped without logging.
        val data = try {
            JSONObject(telegram).optJSONObject("data")
        } catch (e: Exception) {
            null
        } ?: return
        // Parsing and showing both run on the main thread, where dialogs must be shown.
        MsgCenter.runOnMain {
            try {
                // Any parse or show failure is caught and logged here, so one bad telegram does
                // not throw out of the posted block.
                when (type) {
                    "coin_chat_to" -> AVChatManager.onIncomingCall(
                        JSON.parseObject(data.toString(), MqttChatToModel::class.java)
                    )
                    "chat_accost_pop" -> withFragmentManager {
                        DialogSystemRecommend.show(it, popBean(data))
                    }
                    "pop" -> showPop(popBean(data))
                }
            } catch (e: Exception) {
                Log.e(TAG, "telegram $type not shown: $e")
            }
        }
    }

    private fun popBean(data: JSONObject): PopBean = JSON.parseObject(data.toString(), PopBean::class.java)

    private fun showPop(bean: PopBean) {
        // broad_cast selects the dialog, and unknown names are only logged.
        when (bean.broad_cast) {
            "IncomingCall" -> AvChatToPopupWindowSY.show(bean)
            "RedPacket" -> withFragmentManager { RedPacketNewDialog.show(it, bean) }
            "RequireBestFriend" -> withFragmentManager { RequireBestFriendDialog.show(it, bean) }
            "SystemRecommend" -> withFragmentManager { DialogSystemRecommend.show(it, bean) }
            "BestFriend" -> withFragmentManager {
                BestFriendDialog(bean).apply {
                    onResultInterface = object : BestFriendDialog.OnResultInterface {
                        // The dialog's answer code goes as text to
                        // AvChatToPopupWindowSY.popNotify, along with the pop's broad_cast and
                        // msg_id.
                        override fun onResult(type: Int) =
                            AvChatToPopupWindowSY.popNotify(bean.broad_cast, bean.msg_id, type.toString())
                    }
                }.show(it, "BestFriendDialog")
            }
            "NewRequireBestFriend" -> (ActivityList.topActivity as? ChatActivity)?.let {
                // The dialog is shown only when the top activity is a ChatActivity, whose result
                // listener receives the outcome. Otherwise the pop is dropped.
                NewRequireBestFriendDialog.show(it.supportFragmentManager, bean, ChatActivityObserveResultListener(it))
            }
            "RechargeGift" -> withFragmentManager {
                // bean.list holds a JSON array of GiftInfoBean. A null parse result shows the
                // dialog with an empty prize list.
                val prizes = JSONUtil.fromJSON(bean.list, Array<GiftInfoBean>::class.java)?.toList() ?: emptyList()
                RechargeGiftDialog(prizes).show(it, "RechargeGiftDialog")
            }
            else -> Log.e(TAG, "unknown pop ${bean.broad_cast}")
        }
    }

    /**
     * Runs block with the top activity's fragment manager, or not at all when that activity is not
     * a FragmentActivity.
     */
    private fun withFragmentManager(block: (FragmentManager) -> Unit) {
        (ActivityList.topActivity as? FragmentActivity)?.supportFragmentManager?.let(block)
    }
}
