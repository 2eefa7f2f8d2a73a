package com.pelvonor.chat.modules.chat.chatupword

/**
 * 聊天界面文字打招呼显示数据
 */
data class ChatUpWordsTextShowBean(
    var list: List<ChatUpWordsTextBean>

)
