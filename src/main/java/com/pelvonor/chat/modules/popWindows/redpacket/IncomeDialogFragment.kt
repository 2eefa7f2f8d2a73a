/*
 * Fills the shared notice layout from an income model set through newInstance. String resources
 * stand in for a missing or empty title and button. Tapping the button routes the model's action.
 */
package com.pelvonor.chat.modules.popWindows.redpacket

import com.pelvonor.chat.R
import com.pelvonor.chat.base.router.NAURLRouter
import com.pelvonor.chat.model.IncomeDialogModel
import com.pelvonor.chat.modules.main.NoticeDialogFragment

/** An income (reward) notice: title, amount, text, tip; its button routes the action, if any. */
class IncomeDialogFragment : NoticeDialogFragment() {

    companion object {
        fun newInstance(data: IncomeDialogModel.DataModel?): IncomeDialogFragment =
            IncomeDialogFragment().apply { this.data = data }
    }

    private var data: IncomeDialogModel.DataModel? = null

    override fun initView() {
        showClose()
        val data = data
        tvTitle.text = data?.title?.takeIf { it.isNotEmpty() } ?: getString(R.string.income_title)
        // Up to three lines: the amount directly followed by its unit, the text, then the tip;
        // empty ones are dropped, so a null model leaves the body empty.
        tvContent.text = listOfNotNull(data?.let { it.money + it.unit }, data?.text, data?.tip).filter { it.isNotEmpty() }.joinToString("\n")
        tvOk.text = data?.button?.takeIf { it.isNotEmpty() } ?: getString(R.string.okay)
        tvOk.setOnClickListener {
            // An empty or missing action skips routing, and the dialog is dismissed either way.
            data?.action?.takeIf { it.isNotEmpty() }?.let { NAURLRouter.routeUrl(requireContext(), it) }
            dismiss()
        }
    }
}
