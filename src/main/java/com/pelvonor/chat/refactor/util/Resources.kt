package com.pelvonor.chat.refactor.util

/** The string of the resource id. It hands on to com.pelvonor.chat.utils.resToString. */
fun resToString(id: Int): String = com.pelvonor.chat.utils.resToString(id)
