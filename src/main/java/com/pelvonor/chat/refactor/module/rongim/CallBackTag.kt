/*
 * Shared flag; LoginObserver reads isFirstLogin and clears it after the first successful connect.
 */
package com.pelvonor.chat.refactor.module.rongim

/**
 * 登录回调标记：首次登录成功后才拉取所有会话的昵称、头像
 */
class CallBackTag {
    var isFirstLogin = true
}
