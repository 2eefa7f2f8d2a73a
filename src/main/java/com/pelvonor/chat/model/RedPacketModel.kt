package com.pelvonor.chat.model

import java.io.Serializable

/**
 * A red packet offered to the user: [type] picks the dialog (red_packet_income, new_girl_income,
 * new_girl_income_v2, flop_prize_alert, ...), [data] is what it shows.
 */
class RedPacketModel(var type: String = "", var data: DataModel? = null) {
    data class DataModel(
        var title: String = "",
        var money: String = "",
        var unit: String = "",
        var text: String = "",
        var button: String = "",
        var tip: String = "",
        var action: String = ""
    ) : Serializable
}
