/*
 * Inflates the speed-dating page. Its start button opens MatchActivity with autoStart set to 1, so
 * the match request begins as soon as that screen is created, without a second tap.
 */
package com.pelvonor.chat.modules.index.dating

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment

/** The home tab's speed dating page: it leads to the video match. */
class IndexMatchFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_index_match, container, false)
        view.findViewById<View>(R.id.tvStartMatch).setOnClickListener {
            startActivity(Intent(activity, MatchActivity::class.java).putExtra("autoStart", 1))
        }
        return view
    }
}
