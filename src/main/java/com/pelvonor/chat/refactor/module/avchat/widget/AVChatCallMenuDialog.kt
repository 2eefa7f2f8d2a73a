package com.pelvonor.chat.refactor.module.avchat.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick

/**
 * Bottom menu for calling user [uid]: video call, voice call or cancel.
 */
class AVChatCallMenuDialog(
    val uid: Int,
    private val onVideoCall: () -> Unit,
    private val onVoiceCall: () -> Unit
) : BaseDialogFragment() {

    private lateinit var root: View

    // Inflated anew for each dialog, so the dialog can be shown again.
    override fun getRootView(): View {
        root = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_av_chat_call_menu, null, false)
        return root
    }

    override fun isBottomShow() = true

    override fun setWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initView() {
        root.findViewById<View>(R.id.tvVideoCall).onClick {
            dismiss()
            onVideoCall()
        }
        root.findViewById<View>(R.id.tvVoiceCall).onClick {
            dismiss()
            onVoiceCall()
        }
        root.findViewById<View>(R.id.tvCancel).onClick { dismiss() }
    }
}
