/*
 * Direction constants whose value is the lowercase string; for example RIGHT.value is "right".
 */
package com.pelvonor.chat.refactor.module.rongim

/**
 * 消息方向：right 为自己发出，left 为对方发出
 */
enum class Direct(val value: String) {
    RIGHT("right"),
    LEFT("left")
}
