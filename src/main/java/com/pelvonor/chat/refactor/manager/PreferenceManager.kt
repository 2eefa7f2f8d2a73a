package com.pelvonor.chat.refactor.manager

import android.content.Context

import com.pelvonor.chat.refactor.RefactorLibrary

/** The one preferences file of the app. */
internal const val SP_NAME = "chat_preferences"

/**
 * Reads a stored value; the type of [default] picks the kind (String, Int, Long, Float, Boolean)
 * and is returned when nothing is stored under [key].
 */
fun Context.getSpValue(key: String, default: Any): Any {
    val sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    return when (default) {
        is String -> sp.getString(key, default) ?: default
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        is Boolean -> sp.getBoolean(key, default)
        else -> throw IllegalArgumentException("Unsupported preference type: ${default.javaClass}")
    }
}

/** Stores a String, Int, Long, Float or Boolean under [key]. */
fun Context.setSpValue(key: String, value: Any) {
    val editor = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
    when (value) {
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is Boolean -> editor.putBoolean(key, value)
        else -> throw IllegalArgumentException("Unsupported preference type: ${value.javaClass}")
    }
    editor.apply()
}

/**
 * The logged-in user as the refactor layer sees it, kept in the app's preferences. userId 0 means
 * nobody is logged in.
 */
class PreferenceManager private constructor() {
    var userId: Int
        get() = RefactorLibrary.application.getSpValue("userId", 0) as Int
        set(value) = RefactorLibrary.application.setSpValue("userId", value)

    /** 1 for a man, 2 for a woman, 0 while unknown. */
    var userGender: Int
        get() = RefactorLibrary.application.getSpValue("userGender", 0) as Int
        set(value) = RefactorLibrary.application.setSpValue("userGender", value)

    /** The messaging token from the server; "" when none is stored. */
    var imToken: String
        get() = RefactorLibrary.application.getSpValue("imToken", "") as String
        set(value) = RefactorLibrary.application.setSpValue("imToken", value)

    /** Whether the pre-release server was chosen. */
    var pro: Boolean
        get() = RefactorLibrary.application.getSpValue("pro", false) as Boolean
        set(value) = RefactorLibrary.application.setSpValue("pro", value)

    companion object {
        @JvmField
        val instance = PreferenceManager()

        @JvmStatic
        fun getInstance(): PreferenceManager = instance
    }
}
