package com.pelvonor.chat.modules.homepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jiandanlangman.requester.BaseParsedData
import com.jiandanlangman.requester.Requester
import com.jiandanlangman.requester.Response
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.ui.chat.VoiceRecorder
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadFileUtil
import org.json.JSONObject

/**
 * The voice signature screen: shows the text to read (user/voice-text) and records it with the chat's
 * voice recorder; the recording is uploaded and saved with user/edit-voice-sign, or the voice sign
 * deleted with user/delete-voice-sign; then it closes with RESULT_OK.
 */
class VoiceSignActivity : BaseActivity() {
    private val recorder = VoiceRecorder(this, REQUEST_VOICE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_sign)
        findViewById<TextView>(R.id.title).setText(R.string.voice_sign)
        findViewById<View>(R.id.backBtn).setOnClickListener { finish() }
        Requester.post(Apis.VOICE_SING_TEXT, this).start { response ->
            answer(response)?.let { findViewById<TextView>(R.id.tvVoiceText).text = it.optJSONObject("data")?.optString("text") }
        }
        findViewById<TextView>(R.id.tvRecord).setOnClickListener { recorder.toggle(it as TextView) { file, ms -> save(file.path, ms) } }
        findViewById<View>(R.id.tvDelete).setOnClickListener {
            Requester.post(Apis.VOICE_SING_DELETE, this).start { if (answer(it) != null) done() }
        }
    }

    private fun save(path: String, duration: Long) {
        UploadFileUtil.newUploadTask().addFile(path).start { name ->
            if (name == null) ToastUtils.showToast(R.string.upload_failed)
            else Requester.post(Apis.VOICE_SING_EDIT, this).addParam("path", name).addParam("duration", duration).start { if (answer(it) != null) done() }
        }
    }

    /** The answer as JSON, or null when none came or the server refused (its reason is shown). */
    private fun answer(response: Response<BaseParsedData>): JSONObject? =
        runCatching { JSONObject(response.responseData) }.getOrNull()?.takeUnless { MySingleton.showErrorCode(this, it) }

    private fun done() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        recorder.release()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_VOICE = 1

        fun toVoiceSign(context: Context) {
            context.startActivity(Intent(context, VoiceSignActivity::class.java))
        }
    }
}
