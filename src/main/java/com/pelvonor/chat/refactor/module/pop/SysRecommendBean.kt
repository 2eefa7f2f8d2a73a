/*
 * Holds one recommended user's profile and chat-price texts as response data extending
 * BaseResponseMode. Only nickname lacks a default, so it must always be passed, while the other
 * strings default to empty.
 */
package com.pelvonor.chat.refactor.module.pop

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class SysRecommendBean(
        val age: Int = 0,
        val avatar: String? = "",
        val city: String? = "",
        val height: String? = "",
        val nickname: String?,
        val sign: String? = "",
        val uid: String? = "",
        val video_chat_jia_text: String? = "",
        val video_chat_money_text: String? = "",
        val voice_chat_jia_text: String? = "",
        val voice_chat_money_text: String? = "",
        val chat_type: String? = "",
        val ring: String? = "",
        val video_url: String? = ""
) : BaseResponseMode()
