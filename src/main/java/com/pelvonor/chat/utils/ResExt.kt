package com.pelvonor.chat.utils

import androidx.core.content.ContextCompat
import com.pelvonor.chat.MyApplication

/** The string of the resource id, from the application's resources. */
fun resToString(id: Int): String = MyApplication.getInstance().getString(id)

@JvmName("resToStringOf")
fun Int.resToString(): String = resToString(this)

/** The colour of the resource id, from the application's resources. */
fun resToColor(id: Int): Int = ContextCompat.getColor(MyApplication.getInstance(), id)

@JvmName("resToColorOf")
fun Int.resToColor(): Int = resToColor(this)
