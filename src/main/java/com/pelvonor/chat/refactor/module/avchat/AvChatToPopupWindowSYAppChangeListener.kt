package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.util.Log

/**
 * Told while a call pop shows when the app goes to or comes back from the background; the pop
 * keeps ringing meanwhile, this records the change.
 */
class AvChatToPopupWindowSYAppChangeListener : (Boolean) -> Unit {
    override fun invoke(background: Boolean) {
        Log.d("AvChatToPopupWindow", "app background $background while the call pop shows")
    }
}
