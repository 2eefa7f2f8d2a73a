package com.pelvonor.chat.modules.main

import com.pelvonor.chat.base.router.NAURLRouter
import com.pelvonor.chat.modules.drift_bottle.BottleActivity
import org.json.JSONObject

/**
 * Drift-bottle invitation pushed as a pop_dialog: title, content and one button whose action
 * "bottle" opens the bottles (any other action is routed). Closes by itself after auto_close_time
 * ms when that is set.
 */
class BottleDialog(private val json: JSONObject) : NoticeDialogFragment() {

    override fun touchOutCancel(): Boolean = true

    override fun initView() {
        showClose()
        tvTitle.text = json.optString("title")
        tvContent.text = json.optString("content")
        val button = json.optJSONObject("button")
        tvOk.text = button?.optString("title").orEmpty()
        tvOk.setOnClickListener {
            val action = button?.optString("action").orEmpty()
            if (action == "bottle") {
                BottleActivity.toBottle(requireActivity())
            } else if (action.isNotEmpty()) {
                NAURLRouter.routeUrl(requireContext(), action)
            }
            dismiss()
        }
        val autoClose = json.optLong("auto_close_time")
        if (autoClose > 0) {
            getRootView().postDelayed({ if (isAdded) dismissAllowingStateLoss() }, autoClose)
        }
    }
}
