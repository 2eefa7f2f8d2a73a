package com.pelvonor.chat.modules.im.vo

import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.GiftList

/**
 * 聊天界面要处理的动作：uid 非空为对方正在输入；giftItem 为要播放的礼物特效；coinLog 为金币变化；
 * friendLevel 为亲密度；noAuthMsg 为未认证提示。
 */
data class MessageAction(
    val uid: String = "",
    val giftItem: GiftList.GiftItem? = null,
    val coinLog: Coin_log? = null,
    val friendLevel: String? = null,
    val friendLevelPercent: String? = null,
    val noAuthMsg: String? = null,
    val noAuthType: String? = null
)
