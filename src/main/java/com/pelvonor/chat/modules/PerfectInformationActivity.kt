/*
 * Collects a nickname and sends it URL-encoded to user/set. On a success answer it stores the
 * nickname locally, refreshes the user info, opens MainActivity marked as coming from login and
 * finishes. An empty or all-blank entry is refused with a toast, and nothing is sent. The gender
 * screen starts this screen through the companion's to().
 */
package com.pelvonor.chat.modules

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.ToastUtils
import java.net.URLEncoder

/**
 * Profile form after a login whose user has no nickname yet: the nickname is saved with user/set,
 * then the main screen opens as after any login.
 */
class PerfectInformationActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun to(activity: Activity) {
            activity.startActivity(Intent(activity, PerfectInformationActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        setContentView(R.layout.activity_perfect_information)
        val etNickname = findViewById<EditText>(R.id.etNickname)
        findViewById<android.view.View>(R.id.tvSubmit).setOnClickListener {
            // Trimming first means an entry of only spaces counts as empty, and spaces at either
            // end are never saved.
            val nickname = etNickname.text.toString().trim()
            if (nickname.isEmpty()) {
                ToastUtils.getInstance().showToast(getString(R.string.input_nickname))
            } else {
                save(nickname)
            }
        }
    }

    private fun save(nickname: String) {
        PopLoading.setText(getString(R.string.saving)).show(this)
        // Encoding keeps characters such as & and = from splitting the query: "A&B" is sent as
        // "A%26B" and a space as "+".
        val url = ApiUtils.getApiUserSet("&key=nickname&value=" + URLEncoder.encode(nickname, "UTF-8"))
        val request = JsonObjectRequest(url, null, { response ->
            PopLoading.hide()
            // On a reported error nothing is stored and the form stays open for another submit.
            if (!MySingleton.showErrorCode(this, response)) {
                PreferenceManager.getInstance().setUserNickName(nickname)
                UserHelper.getInstance().refreshUserInfo()
                // Unlike the gender screen's direct route to MainActivity, no isNewUser extra is
                // added here.
                startActivity(Intent(this, MainActivity::class.java)
                    .putExtra("from", "login")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                finish()
            }
        }, { error ->
            PopLoading.hide()
            MySingleton.showVolleyError(this, error)
        })
        // Five-second timeout and no retries, the same policy as the gender save.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1.0f))
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
