/*
 * Adapts ChatActivity to the best-friend dialog's result interface by forwarding each bean and
 * type unchanged to miYouCallback.
 */
package com.pelvonor.chat.modules.im.ui.chat

import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendDialog
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendGiftBean

class ChatActivityObserveResultListener(
    private val activity: ChatActivity
) : NewRequireBestFriendDialog.OnResultInterface {
    override fun onResult(bean: NewRequireBestFriendGiftBean, type: Int) {
        activity.miYouCallback(bean, type)
    }
}
