/*
 * Notice dialog with a day title and one line per prize; Data and Prize are plain holders filled
 * by parsing. A missing day shows as 1. A prize without prize_title falls back to prize_name, then
 * to an empty line, so two prizes titled A and B give "A\nB".
 */
package com.pelvonor.chat.modules.main

import com.pelvonor.chat.R

/** Shows what a check-in gave: the day of the run and each prize's title. */
class SignInResultDialog(private val data: Data?) : NoticeDialogFragment() {

    class Data {
        var id: String? = null
        var check_in_day: String? = null
        var prize: List<Prize>? = null
    }

    class Prize {
        var id: String? = null
        var prize_name: String? = null
        var prize_icon: String? = null
        var prize_type: String? = null
        var prize_cost: String? = null
        var draw_prize_icon: String? = null
        var prize_value: String? = null
        var prize_title: String? = null
    }

    override fun initView() {
        tvTitle.text = getString(R.string.sign_in_day, data?.check_in_day ?: "1")
        tvContent.text = data?.prize.orEmpty().joinToString("\n") { it.prize_title ?: it.prize_name.orEmpty() }
        tvOk.setText(R.string.okay)
        tvOk.setOnClickListener { dismiss() }
    }
}
