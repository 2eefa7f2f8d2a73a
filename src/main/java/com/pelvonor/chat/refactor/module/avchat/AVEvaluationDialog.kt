/*
 * Shows the rating pop for a call that just ended, built from AVEvaluationData: the title, the
 * submit label, a star bar, and one check box per tag of the chosen star level. star holds the
 * chosen level and drives which title and tags are shown. On submit, the checked tags' ids are
 * joined and posted with the grade and coin_chat_id, then the dialog closes. initView and the
 * helpers all read root, so they rely on getRootView having run first.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.net.Apis

/**
 * Rates the call just ended: pick 1-5 stars, then any of that level's tags, and submit.
 */
class AVEvaluationDialog(private val data: AVEvaluationData?) : BaseDialogFragment() {

    /**
     * Starts at 5, the same value the rating bar is given in initView.
     */
    private var star = 5

    private lateinit var root: View

    // Inflated anew for each dialog, so the dialog can be shown again.
    override fun getRootView(): View {
        root = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_av_evaluation, null, false)
        return root
    }

    override fun initView() {
        root.findViewById<TextView>(R.id.tvTitle).text = data?.title
        val tvSubmit = root.findViewById<TextView>(R.id.tvSubmit)
        // The layout's own label stays unless the data brings a non-empty one.
        if (!data?.button.isNullOrEmpty()) tvSubmit.text = data?.button
        val ratingBar = root.findViewById<RatingBar>(R.id.ratingBar)
        ratingBar.rating = star.toFloat()
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            star = rating.toInt().coerceIn(1, 5)
            showStar()
        }
        // Fills in the title and tags for the starting level before any change.
        showStar()
        tvSubmit.onClick {
            // Runs before dismiss while the check boxes are still in root.
            submit()
            dismiss()
        }
    }

    private fun showStar() {
        val key = "star_$star"
        root.findViewById<TextView>(R.id.tvStarTitle).text = data?.list?.star_title?.get(key) ?: ""
        val llTags = root.findViewById<LinearLayout>(R.id.llTags)
        // Changing the level drops the earlier level's boxes, and any ticks on them are lost.
        llTags.removeAllViews()
        data?.list?.comment?.get(key)?.forEach { tag ->
            llTags.addView(CheckBox(requireContext()).apply {
                text = tag.content
                this.tag = tag.id
            })
        }
    }

    private fun submit() {
        val llTags = root.findViewById<LinearLayout>(R.id.llTags)
        // Each child is cast to CheckBox, so llTags must hold only the boxes showStar adds;
        // checked ids 3 and 7 give "3,7".
        val ids = (0 until llTags.childCount).map { llTags.getChildAt(it) as CheckBox }
            .filter { it.isChecked }.joinToString(",") { it.tag.toString() }
        Requester.post(Apis.AV_EVALUATION_SUBMIT, "av_evaluation")
            .addParam("coin_chat_id", data?.action?.coin_chat_id)
            .addParam("grade", star)
            .addParam("comment_ids", ids)
            .start()
    }

    companion object {
        fun open(fragmentManager: FragmentManager, data: AVEvaluationData?) {
            AVEvaluationDialog(data).show(fragmentManager, "AVEvaluationDialog")
        }
    }
}
