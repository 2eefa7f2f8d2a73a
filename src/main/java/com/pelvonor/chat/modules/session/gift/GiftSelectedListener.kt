/*
 * Reports a gift picked on a page through two overloads of one name, so a caller passing a literal
 * null must cast it to choose one.
 */
package com.pelvonor.chat.modules.session.gift

import com.pelvonor.chat.model.GiftList

/**
 * 礼物页选中礼物：先收到礼物介绍，再收到礼物本身
 */
interface GiftSelectedListener {
    fun onGiftSelected(page: Int, intro: String?)

    fun onGiftSelected(page: Int, giftItem: GiftList.GiftItem?)
}
