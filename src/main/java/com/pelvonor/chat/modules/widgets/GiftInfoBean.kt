/*
 * Holds one gift's name and icon reference, both nullable and empty by default.
 */
package com.pelvonor.chat.modules.widgets

data class GiftInfoBean(
    var prize_name: String? = "",
    var prize_icon: String? = ""
)
