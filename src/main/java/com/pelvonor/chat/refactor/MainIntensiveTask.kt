package com.pelvonor.chat.refactor

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper

/**
 * Work for a logged-in user whose app comes back to the foreground: the messaging connection,
 * which may have dropped while the app was in the background, is opened again with the stored
 * token when it is not up.
 */
class MainIntensiveTask : () -> Unit {
    override fun invoke() {
        if (LiveDataBus.get().with("rong_state", Boolean::class.java).value != true) {
            RongCloudHelper.login(true)
        }
    }
}
