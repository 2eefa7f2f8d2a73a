package com.pelvonor.chat.modules.chat.chatupword

/**
 * 招呼语行的删除、发送；json 为该行 ChatUpWordsTextBean 的 JSON
 */
interface GreetingClickInterface {
    fun deleteItem(position: Int, json: String)

    fun sendItem(position: Int, json: String)
}
