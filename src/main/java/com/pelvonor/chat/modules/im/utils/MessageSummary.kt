/*
 * Turns a message into one line of list text, and colors part of a string for display.
 */
package com.pelvonor.chat.modules.im.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.pelvonor.chat.refactor.im.MessageData
import com.pelvonor.chat.refactor.module.rongim.DataType

/**
 * 会话列表、通知中一条消息的摘要
 */
object MessageSummary {
    fun getSummary(data: MessageData?): String? {
        // A null message gives a null summary; ChatListAdapter then shows blank.
        data ?: return null
        return when (data.data_type) {
            DataType.EMOTION.value -> "[表情]"
            DataType.GIF_FACE.value -> "[动图]"
            DataType.PICTURE.value, DataType.PRIVATE_PHOTO.value -> "[图片]"
            DataType.VIDEO.value, DataType.PRIVATE_VIDEO.value -> "[视频]"
            DataType.AUDIO.value -> "[语音]"
            DataType.GIFT.value, DataType.ACCOST_GIFT.value -> "[礼物]"
            DataType.DEMAND_GIFT_CHAT.value -> "[索要礼物]"
            // ChatListAdapter fills name from the chat's nickname before calling this; a null name
            // leaves only the suffix.
            DataType.GIRL_DYNAMIC_UPDATE.value -> "${data.name ?: ""}更新了动态"
            else -> data.content
        }
    }

    /**
     * text 中第一次出现的 change 显示为 color
     */
    fun getChangeColorText(text: String, change: String, color: Int): CharSequence {
        val start = text.indexOf(change)
        // For "[草稿]hi" with change "[草稿]", characters 0 to 4 are colored; if change does not
        // occur, the text comes back uncolored.
        if (start < 0) return text
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), start, start + change.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
