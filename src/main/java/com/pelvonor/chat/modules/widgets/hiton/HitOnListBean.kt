package com.pelvonor.chat.modules.widgets.hiton

import com.google.gson.annotations.SerializedName

/**
 * chat_accost_pop_info：canShow 为 "1" 时弹出，userList 为可搭讪的用户
 */
data class HitOnListBean(
    @SerializedName(value = "can_show", alternate = ["canShow"])
    var canShow: String = "",
    @SerializedName(value = "user_list", alternate = ["userList"])
    var userList: List<HitOnBean> = emptyList()
)
