/*
 * Shows one recommended user in a dialog, first from the pop's JSON list kept in the arguments,
 * then from random picks fetched from "room/join-dating-rand". setView stores each shown bean in
 * mSysRecommendBean, which the hit-on button later reads to start a video call before the dialog
 * closes. The "another" image and the "no like" text both spin ivAnother with no end and request
 * the next pick. The request callback cancels the spin on every outcome.
 */
package com.pelvonor.chat.modules.widgets.hiton

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.Animation
import androidx.fragment.app.FragmentManager
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogSystemRecommendBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.pop.PopBean
import com.pelvonor.chat.refactor.module.pop.SysRecommendBean
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ToastUtils

class DialogSystemRecommend(val data: PopBean? = null) :
    BaseBindingDialogFragment<DialogSystemRecommendBinding>() {

    init {
        // The pop's list rides in the arguments, so the dialog the system rebuilds (through the
        // no-argument constructor) after a recreation shows the same user.
        if (data != null) arguments = Bundle().apply { putString("list", data.list) }
    }

    companion object {
        /**
         * Each call builds a new instance around the given pop and shows it under the tag
         * "DialogSystemRecommend".
         */
        fun show(fragmentManager: FragmentManager, data: PopBean?) {
            DialogSystemRecommend(data).show(fragmentManager, "DialogSystemRecommend")
        }
    }

    private var mSysRecommendBean: SysRecommendBean? = null

    /**
     * Built on first use, which only happens from the click listeners set in initView, so binding
     * already exists by then; with one value it turns the image towards 360 degrees.
     */
    val rotationAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(
            binding.ivAnother, "rotation", 360f
        )
    }

    override fun initView() {
        binding.close.setOnClickListener { dismiss() }
        binding.tvHitOn.setOnClickListener {
            // With no recommendation loaded (or no uid number), the button only closes the dialog.
            mSysRecommendBean?.uid?.toIntOrNull()?.let {
                // requireActivity throws once the dialog is detached, so the call is skipped then;
                // a uid such as "1024" becomes 1024, while "abc" gives null and no call.
                if (activity != null) {
                    AVChatManager.call(
                        requireActivity(),
                        it,
                        type = "video",
                        createInType = CreateInType.POP_CHAT.value
                    )
                }
            }
            dismiss()
        }
        binding.ivAnother.setOnClickListener {
            startAnim()
            getNextRecommend()
        }
        binding.tvNoLike.setOnClickListener {
            startAnim()
            getNextRecommend()
        }
        // Without a list, or if it fails to parse, the fields stay empty until a next
        // recommendation is loaded.
        arguments?.getString("list")?.let {
            JSONUtil.fromJSON(it, SysRecommendBean::class.java)?.let { bean -> setView(bean) }
        }
    }

    private fun startAnim() {
        // One turn per 1000 ms, repeated without end, so only the cancel calls in getNextRecommend
        // stop it.
        rotationAnimator.duration = 1000
        rotationAnimator.repeatCount = Animation.INFINITE
        rotationAnimator.start()
    }

    private fun getNextRecommend() {
        post("room/join-dating-rand")
            .start(SysRecommendBean::class.java) {
                // The spinner is cancelled before either toast or redraw, so it stops even when
                // nothing new is shown.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    rotationAnimator.cancel()
                    // A blank uid means no user came back, so the current view and
                    // mSysRecommendBean stay as they were.
                    if (it.parsedData.uid.isNullOrBlank()) {
                        ToastUtils.showToast(getString(R.string.dating_no_data))
                    } else {
                        setView(it.parsedData)
                    }
                } else {
                    rotationAnimator.cancel()
                    // The toast text is errMsg from the parsed body.
                    ToastUtils.showToast(it.parsedData.errMsg)
                }
            }
    }

    fun setView(bean: SysRecommendBean) {
        mSysRecommendBean = bean
        bean.avatar?.let { ImageLoader.displayImage(this, it, binding.ivAvatar) }
        // Ages below 18 and missing heights are shown with fixed fallback values
        val age = if (bean.age >= 18) bean.age else 18
        val height = if (bean.height.isNullOrEmpty()) "165" else bean.height
        binding.tvNickname.text = bean.nickname
        // Each line joins a label, the value and a unit, so age 25 becomes age_ + "25" + age_unit.
        binding.tvAge.text = getString(R.string.age_) + age + getString(R.string.age_unit)
        binding.tvHeight.text =
            getString(R.string.user_height_) + height + getString(R.string.height_unit)
        binding.tvCity.text = getString(R.string.come_from) + bean.city
        binding.tvMessageCheck.text = getString(R.string.make_friend_desc) + bean.sign

    }

    override fun onKeyBack() {
        super.onKeyBack()
        // Dismisses after the base handling, so back always closes the dialog.
        dismiss()
    }
}
