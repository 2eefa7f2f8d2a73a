package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.ParsedData

/** The answer of pop/list: the pop-ups to show at a position (index, mine, exit). */
class PopListData : ParsedData {
    var data: List<Data> = emptyList()

    class Data(
        var name: String = "",
        @SerializedName("is_show")
        var isShow: Int = 0,
        var title: String = "",
        var text: String = "",
        var button: String = "",
        var action: Action? = null
    )

    class Action(var action: String = "")
}
