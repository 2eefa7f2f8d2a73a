/*
 * Notice dialog asking for a new avatar. open stores the optional onDismiss before showing, and
 * initView hooks it to the dismiss listener. The caller then hears of every close, whether by the
 * close button or after EditProfileActivity is started.
 */
package com.pelvonor.chat.modules.main

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity

/** Asks the user to change the avatar; the button opens EditProfileActivity. */
class ChangeAvatarDialog : NoticeDialogFragment() {

    companion object {
        fun open(manager: FragmentManager, onDismiss: (() -> Unit)?) {
            ChangeAvatarDialog().apply { this.onDismiss = onDismiss }.show(manager, "ChangeAvatarDialog")
        }
    }

    /**
     * Set only through open and kept in a plain field, not in the fragment's saved arguments.
     */
    private var onDismiss: (() -> Unit)? = null

    override fun initView() {
        showClose()
        tvTitle.setText(R.string.change_avatar_title)
        tvContent.setText(R.string.change_avatar_tip)
        tvOk.setText(R.string.change_avatar)
        tvOk.setOnClickListener {
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
            dismiss()
        }
        setOnDismissListener(DialogInterface.OnDismissListener { onDismiss?.invoke() })
    }
}
