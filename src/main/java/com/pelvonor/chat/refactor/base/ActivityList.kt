package com.pelvonor.chat.refactor.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The open activities of the app, top last. Registered by the application for activity lifecycle
 * callbacks. It also tells whether the app is in the background (no activity started) and calls
 * the registered callbacks with true/false whenever that changes.
 */
object ActivityList : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()
    private val backgroundCallbacks = ArrayList<(Boolean) -> Unit>()
    private var startedCount = 0

    /** The activity on top of the stack, null when none is open. */
    val topActivity: Activity?
        @JvmName("topActivityOrNull") get() = activities.lastOrNull()

    /** The activity that is resumed now, null while none is. */
    var currentShowingActivity: Activity? = null
        private set

    fun getTopActivity(): Activity? = topActivity

    fun appIsBackground(): Boolean = startedCount <= 0

    fun registerAppBackgroundStatusChangedCallback(callback: (Boolean) -> Unit) {
        if (!backgroundCallbacks.contains(callback)) {
            backgroundCallbacks.add(callback)
        }
    }

    fun unRegisterAppBackgroundStatusChangedCallback(callback: (Boolean) -> Unit) {
        backgroundCallbacks.remove(callback)
    }

    private fun notifyBackground(background: Boolean) {
        // A copy, so a callback may unregister itself while being told.
        ArrayList(backgroundCallbacks).forEach { it(background) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            notifyBackground(false)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // A resumed activity is on top, also when it was brought forward from below.
        activities.remove(activity)
        activities.add(activity)
        currentShowingActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentShowingActivity === activity) {
            currentShowingActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            notifyBackground(true)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (currentShowingActivity === activity) {
            currentShowingActivity = null
        }
    }
}
