package com.pelvonor.chat.modules.chat.chatupword

/**
 * 一条文字招呼语。state：1 审核中，2 审核通过，其他为未通过；isShowDelete 为列表的删除状态。
 */
data class ChatUpWordsTextBean(
    var id: String = "",
    var content: String = "",
    var state: String = "1",
    var isShowDelete: Boolean = false
)
