package com.pelvonor.chat.refactor.module.avchat

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the activity that hosts a call pop: when it is destroyed the ring stops and the
 * observer removes itself.
 */
class AvChatToPopupWindowSYHostObserver(private val activity: AppCompatActivity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            AVChatSoundPlayer.instance().stop()
            activity.lifecycle.removeObserver(this)
        }
    }
}
