package com.pelvonor.chat.refactor.base

/**
 * Remembers which page the user is on (a screen's class name or a fixed key such as "mine") and
 * which pop-up is showing over it, for reports.
 */
object PageMappingManager {
    var pageKey: String = ""
        private set
    var popKey: String = ""
        private set

    fun setPageMapping(className: String) {
        pageKey = className
    }

    fun setStringPageKey(key: String) {
        pageKey = key
    }

    fun setPopKey(key: String) {
        popKey = key
    }
}
