/*
 * Debug pop-up that parses the typed text as a URI and sends its path as a GET through Requester,
 * with each query pair added as a parameter. Once answered, it writes the error code and raw body
 * into the content if the dialog is still attached.
 */
package com.pelvonor.chat.modules.main

import android.net.Uri
import android.view.View
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R

/**
 * Debug: sends a GET through the app's request path to a typed "path?key=value" and shows the
 * answer's text.
 */
class TestApiDialog : NoticeDialogFragment() {

    override fun touchOutCancel(): Boolean = true

    override fun initView() {
        showClose()
        tvTitle.setText(R.string.test_api)
        etInput.visibility = View.VISIBLE
        etInput.setText("user/info?infos=soft_version")
        tvOk.setText(R.string.send)
        tvOk.setOnClickListener { send(etInput.text.toString().trim()) }
    }

    private fun send(input: String) {
        // Blank input sends nothing. The default user/info?infos=soft_version gives path user/info
        // and the parameter infos.
        if (input.isEmpty()) return
        val uri = Uri.parse(input)
        val request = Requester.get(uri.path.orEmpty(), this)
        uri.queryParameterNames.forEach { request.addParam(it, uri.getQueryParameter(it)) }
        request.start { response ->
            if (isAdded) tvContent.text = "${response.requestErrorCode}\n${response.responseData}"
        }
    }
}
