/*
 * Base activity that prepares the window before super.onCreate, inflates a shared root layout,
 * records the real screen height, and plays slide animations on enter and finish. It stays
 * registered with ServiceErrorController from onCreate to onDestroy and passes error descriptions
 * to RefactorLibrary's handler while a RootActivity is on top. A scene-transition launch stores
 * one pending reenterCallback; while it is set, plain startActivityForResult calls are dropped,
 * and it is cleared after the first result or reenter. Postponed shared-element entry is tracked
 * in isEnterPostponed and forced to start after 800 ms.
 */
package com.pelvonor.chat.refactor.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.troll.ServiceErrorController
import com.pelvonor.chat.refactor.troll.error.ApiErrorObserver
import com.pelvonor.chat.refactor.util.ScreenUtil

import java.lang.reflect.Method

import kotlinx.coroutines.delay

import me.imid.swipebacklayout.lib.app.SwipeBackActivity

import org.json.JSONObject

abstract class RootActivity : SwipeBackActivity(), ApiErrorObserver {
    companion object {
        const val HAS_ANIMATION = "hasAnimation"
        const val RESULT_REENTER = -2
    }

    /**
     * Single pending slot for a scene-transition launch; while it is non-null, new launches are
     * refused until onActivityResult or onActivityReenter consumes it.
     */
    private var reenterCallback: ((activity: RootActivity, resultCode: Int, data: Intent?, isReenter: Boolean) -> Unit)? =
        null
    var screenHeight = 0
        private set

    private var statusBarSpace: View? = null
    private var animationEnable = true

    private var isEnterPostponed = false

    private var needFixAndroidOreoOrientationBug = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is computed before super.onCreate so the orientation override is applied before the
        // window is set up, and setRequestedOrientation can check the flag later.
        needFixAndroidOreoOrientationBug = needFixAndroidOreoOrientationBug()
        if (needFixAndroidOreoOrientationBug) {
            fixAndroidOreoOrientation()
        }
        //设置最大纵横比
        setMaxAspect()
        //设置窗口属性（优先于super.onCreate()）
        setWindowAttributes()
        super.onCreate(savedInstanceState)

        super.setContentView(R.layout.activity_root_refactor)

        // getRealSize includes the status and navigation bars, so on a 1080x2400 portrait panel
        // screenHeight is 2400.
        screenHeight = Point().also {
            windowManager.defaultDisplay.getRealSize(it)
        }.y

        setActivityAnimation(0)
        //超时后启动被延迟的共享元素入场动画
        delayStartPostponedEnterTransition()
        ServiceErrorController.getInstance().registerObserver(this)
    }

    override fun handleError(errorCode: Int, errorMsg: String?, errorStr: String, description: String?) {
        // Acts only when the top activity is a RootActivity and a description exists; the
        // description must be valid JSON or the JSONObject constructor throws.
        if (ActivityList.getTopActivity() is RootActivity && description != null) {
            RefactorLibrary.errorCodeHandle?.invoke(JSONObject(description), true, "")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        delayStartPostponedEnterTransition()
    }

    override fun onResume() {
        super.onResume()
        PageMappingManager.setPageMapping(this::class.java.simpleName)
    }

    override fun finish() {
        super.finish()
        // overridePendingTransition has to follow finish() to replace the default exit animation.
        setActivityAnimation(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels this activity's requests through Requester, drops the pending callback, and ends
        // the error observer registration made in onCreate.
        Requester.cancelAll(this)
        reenterCallback = null
        ServiceErrorController.getInstance().unregisterObserver(this)
    }

    protected open fun initStatusBar() {
        statusBarSpace = View(this).apply {
            layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.statusBarHeight)
        }
    }

    open fun hideStatusBar() {
        statusBarSpace?.visibility = View.GONE
    }

    open fun showStatusBar() {
        statusBarSpace?.visibility = View.VISIBLE
    }

    /**
     * On the Android 8.0 translucent or floating windows detected in onCreate, every orientation
     * request is ignored.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (needFixAndroidOreoOrientationBug) {
            //对应android8.0的bug，禁止修改屏幕方向
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Called with isReenter false, then cleared so each launch's callback fires at most once.
        reenterCallback?.invoke(this, resultCode, data, false)
        reenterCallback = null
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        // Whichever of onActivityReenter and onActivityResult runs first invokes the callback, and
        // the other one finds it null.
        if (reenterCallback != null) {
            reenterCallback?.invoke(this, resultCode, data, true)
            reenterCallback = null
            //派发result后设置共享元素过渡的超时时间，超过后共享元素打断并结束过渡动画
            launchWithMainDispatcher {
                delay(800)
                // If the page already started its transition, isEnterPostponed is false and
                // nothing is started twice.
                if (isEnterPostponed)
                    startPostponedEnterTransition()
            }
        }
    }

    override fun postponeEnterTransition() {
        isEnterPostponed = true
        super.postponeEnterTransition()
    }

    override fun startPostponedEnterTransition() {
        isEnterPostponed = false
        super.startPostponedEnterTransition()
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        // Plain launches are silently dropped while a scene-transition callback is pending.
        if (reenterCallback == null)
            super.startActivityForResult(intent, requestCode, options)
    }

    fun sceneTransitionAnimationStartActivity(
        intent: Intent,
        options: Bundle,
        reenterCallback: (activity: RootActivity, resultCode: Int, data: Intent?, isReenter: Boolean) -> Unit
    ) {
        // Uses the fixed request code 0xffff (65535) for callers that need no code of their own.
        sceneTransitionAnimationStartActivityForResult(intent, 0xffff, options, reenterCallback)
    }

    fun sceneTransitionAnimationStartActivityForResult(
        intent: Intent,
        requestCode: Int,
        options: Bundle,
        reenterCallback: (activity: RootActivity, resultCode: Int, data: Intent?, isReenter: Boolean) -> Unit
    ) {
        if (this.reenterCallback == null) {
            this.reenterCallback = reenterCallback
            // This extra makes the started activity arm its 800 ms fallback in
            // delayStartPostponedEnterTransition.
            intent.putExtra(HAS_ANIMATION, true)
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    enum class StatusBarIconAndTextStyle {
        LIGHT, DARK
    }

    protected open fun setFragment(fragment: BaseFragment) {
        // The fragment is committed only when the root layout has a contentLayout container.
        if (findViewById<View>(R.id.contentLayout) != null) {
            supportFragmentManager.beginTransaction().replace(R.id.contentLayout, fragment).commit()
        }
    }

    protected open fun setWindowAttributes() {
        // 设置窗口样式(可重叠状态栏)
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 修改DecorView的状态栏为可见，意味着应用的布局界面会侵入到状态栏的位置
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 设置状态栏的背景色为透明
            statusBarColor = Color.TRANSPARENT
            setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle.LIGHT)

            //设置屏幕刷新率
            //获取显示设备支持的模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val modes = windowManager.defaultDisplay.supportedModes
                //对模式进行排序
                modes.sortBy { it.refreshRate }
                //取出最后一个,就是刷新率最大的一个
                val layoutParams = attributes
                layoutParams.preferredDisplayModeId = modes.last().modeId
                // Reassigning attributes is what applies the changed mode id to the window.
                attributes = layoutParams
            }
        }

    }

    /**
     * DARK adds the light-status-bar flag and uses a white navigation bar; LIGHT uses a dark
     * navigation bar and clears the flag only if it is set.
     */
    protected fun setStatusBarIconAndTextStyle(style: StatusBarIconAndTextStyle) {
        val view = window.decorView
        if (style == StatusBarIconAndTextStyle.DARK) {
            window.navigationBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.systemUiVisibility =
                    view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            // 应用运行时，状态栏 字体和图标颜色设置为白色
            window.navigationBarColor = 0xff151515.toInt()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // xor toggles the bit, so this test keeps it from being turned on. With
                // LIGHT_STATUS_BAR (0x2000) set, 0x2000 xor 0x2000 clears it; when it is unset,
                // nothing changes.
                if (view.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    view.systemUiVisibility =
                        view.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    fun setAnimationEnable(animationEnable: Boolean) {
        this.animationEnable = animationEnable
    }

    private fun setMaxAspect() {
        val info = try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        } catch (ignore: Exception) {//未获取到info信息
            null
        }
        info?.metaData?.putString("android.max_aspect", "2.1")
    }

    private fun fixAndroidOreoOrientation() {
        try {
            // Uses reflection to set the private mActivityInfo orientation to unspecified; any
            // failure is ignored.
            val activityInfoField = Activity::class.java.getDeclaredField("mActivityInfo")
            activityInfoField.isAccessible = true
            (activityInfoField[this] as ActivityInfo).screenOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (ignore: Throwable) {
        }
    }

    /**
     * True only on API 26 when the hidden static ActivityInfo.isTranslucentOrFloating, called with
     * a null receiver, reports the window style as translucent or floating. Any reflection failure
     * yields false.
     */
    private fun needFixAndroidOreoOrientationBug() =
        Build.VERSION.SDK_INT == Build.VERSION_CODES.O && run {
            try {
                val attr = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
                val ta = obtainStyledAttributes(attr)
                val isTranslucentOrFloatingMethod: Method =
                    ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                isTranslucentOrFloatingMethod.isAccessible = true
                val result = isTranslucentOrFloatingMethod.invoke(null, ta) as Boolean
                ta.recycle()
                result
            } catch (e: Throwable) {
                false
            }
        }

    private fun delayStartPostponedEnterTransition() {
        // Only activities launched through the scene-transition methods carry this extra, so the
        // 800 ms fallback is armed only for them.
        if (intent.getBooleanExtra(HAS_ANIMATION, false)) {
            launchWithMainDispatcher {
                delay(800)
                if (isEnterPostponed)
                    startPostponedEnterTransition()
            }
        }
    }

    /**
     * Type 0 comes from onCreate and slides in from the right; any other value comes from finish
     * and slides out to the right. When animation is disabled, both cases use no animation.
     */
    private fun setActivityAnimation(type: Int) {
        if (type == 0) {
            if (animationEnable)
                overridePendingTransition(R.anim.slide_in_right, R.anim.anim_no)
            else
                overridePendingTransition(0, 0)
        } else {
            if (animationEnable)
                overridePendingTransition(R.anim.anim_no, R.anim.slide_out_right)
            else
                overridePendingTransition(0, 0)
        }
    }
}
