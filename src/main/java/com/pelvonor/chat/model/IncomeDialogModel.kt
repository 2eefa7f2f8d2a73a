/*
 * Holds the texts an income dialog shows, all plain strings that default to empty.
 */
package com.pelvonor.chat.model

import java.io.Serializable

/** What an income (reward) dialog shows. */
class IncomeDialogModel {
    /**
     * Serializable, so it can be put into a Bundle or Intent extra.
     */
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
