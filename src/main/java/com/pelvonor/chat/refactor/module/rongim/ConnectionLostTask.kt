/*
 * Task without arguments that calls RongCloudHelper.logout when invoked.
 */
package com.pelvonor.chat.refactor.module.rongim

/**
 * 账号在其他设备登录被踢下线：退出融云
 */
class ConnectionLostTask : () -> Unit {
    override fun invoke() {
        RongCloudHelper.logout()
    }
}
