/*
 * Screen that sends the join-random-dating request and writes the outcome into one status text.
 * onCreate wires the back and start buttons, then calls startMatch at once when the launching
 * intent carries autoStart 1. startMatch shows the matching text and sends the request bound to
 * this activity's lifecycle until ON_DESTROY. It then fills the status from the JSON answer or
 * from the error.
 */
package com.pelvonor.chat.modules.index.dating

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import org.json.JSONObject

/**
 * The video match: a tap on start (or extra autoStart = 1) joins the random dating queue
 * (room/join-dating-rand) and shows what the server answered.
 */
class MatchActivity : BaseActivity() {

    private lateinit var tvMatchState: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match)
        findViewById<TextView>(R.id.title).setText(R.string.match_title)
        findViewById<View>(R.id.backBtn).setOnClickListener { finish() }
        tvMatchState = findViewById(R.id.tvMatchState)
        findViewById<View>(R.id.tvStartMatch).setOnClickListener { startMatch() }
        if (intent.getIntExtra("autoStart", 0) == 1) startMatch()
    }

    private fun startMatch() {
        // With no service to call, nothing changes on screen and no request is sent.
        val request = RetrofitManager.getService(BaituApiService::class.java)?.joinDatingRand() ?: return
        tvMatchState.setText(R.string.matching)
        RetrofitManager.performRequest(request, object : NetSubscriber<String>() {
            override fun onNextEvent(t: String) {
                val answer = runCatching { JSONObject(t) }.getOrNull()
                // A body that is not JSON shows the failure text. A missing status counts as ok
                // and shows message. For example, {"status":"fail","err_msg":"busy"} shows busy.
                tvMatchState.text = when {
                    answer == null -> getString(R.string.match_failed)
                    answer.optString("status", "ok") == "ok" -> answer.optString("message", getString(R.string.matching))
                    else -> answer.optString("err_msg", getString(R.string.match_failed))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                tvMatchState.text = e.message ?: getString(R.string.match_failed)
            }
        }, true, this, Lifecycle.Event.ON_DESTROY)
    }
}
