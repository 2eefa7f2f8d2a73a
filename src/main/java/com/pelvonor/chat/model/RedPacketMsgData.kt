package com.pelvonor.chat.model

import java.io.Serializable

/** The red packet a claimed task pays out. */
data class RedPacketMsgData(
    var title: String = "",
    var money: String = "",
    var unit: String = "",
    var text: String = "",
    var button: String = ""
) : Serializable
