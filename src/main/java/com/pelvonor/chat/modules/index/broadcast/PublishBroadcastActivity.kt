/*
 * Screen for writing and publishing a short broadcast text. Typing updates a character counter and
 * enables the publish button, and publishing sends the text as "content" to
 * PublishBroadcastViewModel. The activity observes pubResult and shows its message, closing only
 * on an "ok" status. Both the back arrow and the hardware back key go through one exit path, which
 * asks for confirmation when unsent text would be lost.
 */
package com.pelvonor.chat.modules.index.broadcast

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.collection.arrayMapOf
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityPublishBroadcastBinding
import com.pelvonor.chat.modules.index.viewmodel.PublishBroadcastViewModel
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.widget.SelectDialog

class PublishBroadcastActivity : BaseActivity() {

    private lateinit var binding: ActivityPublishBroadcastBinding

    private val viewModel: PublishBroadcastViewModel by viewModels()

    companion object {
        fun startActivity(context: Activity, options: Bundle? = null) {
            context.startActivity(Intent(context, PublishBroadcastActivity::class.java), options)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublishBroadcastBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListener()
        observer()
    }

    fun initListener() {
        binding.topLeftBackImg onClick {
            exit()
        }

        binding.tvPubBroadcast onClick {
            pubBroadcast()
        }

        binding.etBroadcastContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var length = s?.length ?: 0
                // The counter stops updating past 30 characters, so longer input keeps showing 30.
                if (length <= 30) {
                    binding.tvInputNumber.text =
                        length.toString() + getString(R.string.publish_broadcast_length)
                }
                // Publishing is enabled only while the field holds at least one character.
                binding.tvPubBroadcast.isEnabled = length > 0
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    fun observer() {
        viewModel.pubResult.observe(this) {
            // Only an "ok" status closes the screen; any other status keeps the text so the user
            // can retry.
            if ("ok" == it.status) {
                ToastUtils.showToast(it.message)
                finish()
            } else {
                ToastUtils.showToast(it.errMsg)
            }
        }
    }

    private fun pubBroadcast() {
        var content = binding.etBroadcastContent.text.toString()
        // Guards against an empty send even though the button is disabled when the field is empty.
        if (content.isEmpty()) {
            ToastUtils.showToast(getString(R.string.publish_broadcast_least_hint))
            return
        }
        // The request carries a single "content" entry holding the raw text.
        var params = arrayMapOf<String, Any>()
        params["content"] = content
        viewModel.pubBroadcast(params)
    }

    private fun exit() {
        var content = binding.etBroadcastContent.text
        // Nothing typed means nothing to lose, so the screen closes without asking.
        if (content.isNullOrEmpty()) {
            finish()
        } else {
            showExitDialog()
        }
    }

    private fun showExitDialog() {
        SelectDialog.Builder(this)
            .setMessage(getString(R.string.publish_broadcast_exit_hit))
            .setCancelable(true)
            .setNegativeButtonText(getString(R.string.cancel))
            .setPositiveButtonText(getString(R.string.ok))
            .setListener { which, _ ->
                if (which == 0) {
                    finish()
                }
            }
            .build()
            .show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and routed through exit() so the discard confirmation also applies to
        // the hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return true
        }
        return false
    }
}
