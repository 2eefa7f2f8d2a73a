/*
 * Hosts one text editor on the simple page. start() packs the save flag, text and title into
 * extras; onCreate builds an EditText and a save button; save() either returns the trimmed text at
 * once or first stores it as the user's sign. done() is the only place that sets RESULT_OK. The
 * caller therefore gets editor_content only in no-save mode or after a successful save; back
 * leaves no result.
 */
package com.pelvonor.chat.modules.me.editinformationfriendship

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.me.SimplePageActivity
import com.pelvonor.chat.utils.ApiUtils
import java.net.URLEncoder

/**
 * Edits the friendship needs (the user's sign), or another text named by the extra "title" (a string
 * id). Extras: "content", the current text; "is_save_this" 1 saves it with user/set before closing.
 * The text goes back as the result's "editor_content".
 */
class EditInformationFriendShipActivity : SimplePageActivity() {

    companion object {
        /**
         * JvmOverloads gives Java callers a start without the title, which then defaults to the
         * friendship needs.
         */
        @JvmOverloads
        fun start(activity: Activity, isSaveThis: Boolean, content: String?, requestCode: Int, title: Int = R.string.friendship_needs) {
            activity.startActivityForResult(Intent(activity, EditInformationFriendShipActivity::class.java)
                .putExtra("is_save_this", if (isSaveThis) 1 else 0)
                .putExtra("content", content)
                .putExtra("title", title), requestCode)
        }
    }

    private lateinit var editText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getIntExtra("title", R.string.friendship_needs)
        // Only the friendship-needs title shows its tip; any other title shows no text above the
        // editor.
        initPage(title, if (title == R.string.friendship_needs) getString(R.string.friendship_needs_tip) else "")
        editText = EditText(this).apply { setText(intent.getStringExtra("content")) }
        val saveButton = TextView(this).apply {
            setText(R.string.save)
            setPadding(32, 32, 32, 32)
            setOnClickListener { save() }
        }
        findViewById<FrameLayout>(R.id.flPageBody).addView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(editText)
            addView(saveButton)
        })
    }

    private fun save() {
        val content = editText.text.toString().trim()
        if (intent.getIntExtra("is_save_this", 0) != 1) {
            done(content)
            return
        }
        // The key is sign whatever the title. The text is URL-encoded as UTF-8 so spaces and
        // symbols survive the query string.
        val url = ApiUtils.getApiUserSet("&key=sign&value=" + URLEncoder.encode(content, "UTF-8"))
        val request = JsonObjectRequest(url, null, { response ->
            if (!MySingleton.showErrorCode(this, response)) done(content)
        }, { error -> MySingleton.showVolleyError(this, error) })
        // A single attempt; on error the screen stays open and the typed text is kept.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1.0f))
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun done(content: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra("editor_content", content))
        finish()
    }
}
