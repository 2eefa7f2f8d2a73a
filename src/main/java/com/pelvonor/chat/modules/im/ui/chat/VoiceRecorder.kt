/*
 * Records microphone audio as AMR narrow-band into a new cache file, started and stopped by
 * alternate calls to toggle with the same button. A start checks the record permission and
 * prepares and starts a MediaRecorder. Only when that succeeds does it store the recorder, stream,
 * file, start time and the button's text. The next call finds the stored recorder, stops and frees
 * it, restores the text and passes the file and elapsed milliseconds to done. release frees the
 * recorder and stream and can also be called on its own.
 */
package com.pelvonor.chat.modules.im.ui.chat

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.SystemClock
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ToastUtils
import java.io.File
import java.io.FileOutputStream

/**
 * 点一下开始录音（AMR，存到缓存目录），再点一下结束，把文件和时长（毫秒）交给回调；录音时按钮显示“结束录音”，
 * 结束后恢复原来的文字。聊天的语音消息和语音签名共用
 */
class VoiceRecorder(private val activity: Activity, private val permissionRequest: Int) {
    private var recorder: MediaRecorder? = null
    private var recordOut: FileOutputStream? = null
    private var recordFile: File? = null
    private var recordStart = 0L
    private var idleText: CharSequence = ""

    fun toggle(button: TextView, done: (File, Long) -> Unit) {
        val running = recorder
        if (running != null) {
            // MediaRecorder.stop throws if almost nothing was recorded; that failure is swallowed
            // and the file still goes to done.
            runCatching { running.stop() }
            release()
            button.text = idleText
            // The duration uses elapsedRealtime, so clock changes don't affect it: started at
            // 10000 and stopped at 13500, done gets 3500.
            recordFile?.let { done(it, SystemClock.elapsedRealtime() - recordStart) }
            return
        }
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Nothing records without the permission; the result reaches the activity under
            // permissionRequest, and the user has to tap again.
            activity.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), permissionRequest)
            return
        }
        val file = File(activity.cacheDir, "voice_${System.currentTimeMillis()}.amr")
        val out = FileOutputStream(file)
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder.setOutputFile(out.fd)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            out.close()
            ToastUtils.showToast(R.string.chat_voice_failed)
            return
        }
        recorder = mediaRecorder
        recordOut = out
        recordFile = file
        recordStart = SystemClock.elapsedRealtime()
        // This is saved only after start succeeded, so a failed start leaves the button and its
        // text as they were.
        idleText = button.text
        button.setText(R.string.chat_voice_stop)
    }

    fun release() {
        recorder?.release()
        recorder = null
        // The stream is closed after the recorder is released, so the descriptor it writes through
        // stays open until then.
        recordOut?.close()
        recordOut = null
    }
}
