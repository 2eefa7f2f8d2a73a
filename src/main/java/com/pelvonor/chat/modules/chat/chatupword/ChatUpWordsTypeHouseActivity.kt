/*
 * Starts the greeting library with the type and isSend extras. The inherited screen reads isSend
 * to decide whether a row can be picked and returned.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.content.Context
import android.content.Intent

/**
 * 按类型打开的招呼语库；type 为招呼语类型，isSend 为 true 时可选一条发送
 */
class ChatUpWordsTypeHouseActivity : ChatUpWordsHouseActivity() {
    companion object {
        fun start(context: Context, type: Int, isSend: Boolean) {
            context.startActivity(
                Intent(context, ChatUpWordsTypeHouseActivity::class.java)
                    .putExtra("type", type)
                    .putExtra("isSend", isSend)
            )
        }
    }
}
