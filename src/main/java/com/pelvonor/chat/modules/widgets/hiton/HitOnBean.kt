package com.pelvonor.chat.modules.widgets.hiton

/**
 * 搭讪弹窗中的一位用户；isChecked 为是否选中
 */
data class HitOnBean(
    var uid: String = "",
    var avatar: String = "",
    var nickname: String = "",
    var isChecked: Boolean = false
)
