/*
 * Check-in pop-up on the notice layout. The caller may set notifyName, and gets onDismiss only
 * through the three-argument show; the dismiss listener then calls it on every close. signIn
 * disables the button and posts the check-in. On a parsed, error-free answer it shows the result
 * dialog, sends pop/notify with notifyName when that is set, and dismisses.
 */
package com.pelvonor.chat.modules.main

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

/**
 * Daily check-in offered by pop/list ("CheckIn"). Checking in posts task/check-in, shows the
 * result with SignInResultDialog and tells the server (pop/notify) that this pop-up was used.
 */
class SignInDialog : NoticeDialogFragment() {

    private var notifyName: String? = null
    private var onDismiss: (() -> Unit)? = null

    fun setNotifyName(name: String?) {
        notifyName = name
    }

    fun show(manager: FragmentManager, tag: String?, onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
        show(manager, tag)
    }

    override fun initView() {
        showClose()
        tvTitle.setText(R.string.sign_in_title)
        tvContent.setText(R.string.sign_in_tip)
        tvOk.setText(R.string.sign_in)
        tvOk.setOnClickListener { signIn() }
        setOnDismissListener(DialogInterface.OnDismissListener { onDismiss?.invoke() })
    }

    private fun signIn() {
        // The button stays disabled while the request runs, so repeated taps cannot post twice.
        // The response re-enables it, whatever came back.
        tvOk.isEnabled = false
        Requester.post(Apis.CHECK_IN, this).start { response ->
            tvOk.isEnabled = true
            val json = if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                try { JSONObject(response.responseData) } catch (e: Exception) { null }
            } else null
            val context = context
            if (json != null && context != null && !MySingleton.showErrorCode(context, json)) {
                // Reads the result from data when the answer wraps it, and from the whole object
                // otherwise. If that does not parse, no result dialog shows, but the notify and
                // dismiss still run.
                val data = json.optJSONObject("data")?.toString() ?: json.toString()
                JSONUtil.fromJSON(data, SignInResultDialog.Data::class.java)?.let {
                    SignInResultDialog(it).show(parentFragmentManager, "SignInResultDialog")
                }
                notifyName?.let { Requester.post(Apis.POP_NOTIFY, Apis.POP_NOTIFY).addParam("name", it).start() }
                dismiss()
            }
        }
    }
}
