/*
 * Adds unread counts from several sources into one shared IntRef and reports the running total
 * after each addition.
 */
package com.pelvonor.chat.refactor.module.rongim

import kotlin.jvm.internal.Ref

/**
 * 累加未读数后交给调用方
 */
class TotalUnreadCallback(private val unread: Ref.IntRef, private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(count: Int) {
        unread.element += count
        callback(unread.element)
    }
}
