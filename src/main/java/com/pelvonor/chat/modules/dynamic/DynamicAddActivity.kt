/*
 * Turns the shared top bar into a publish bar by hiding its image button and showing a text
 * button. A tap on that button sends the text box content as the content field of a create
 * request. RESULT_OK is set and the screen closed only when a response reaches onNextEvent.
 */
package com.pelvonor.chat.modules.dynamic

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The new-post screen: a title bar with the publish button and the post's text box. A published
 * post closes the screen with RESULT_OK, so the caller reloads its list; the server's refusal shows here.
 */
class DynamicAddActivity : BaseActivity() {

    /**
     * Retrofit interface for the create call. The map is sent as the request body, and the
     * wildcard suppression keeps its Java type a plain map of objects.
     */
    interface DynamicCreateService {
        @POST(Apis.DYNAMIC_CREATE)
        fun create(@Body map: MutableMap<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<String>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_add)
        findViewById<TextView>(R.id.title).setText(R.string.add_dynamic)
        findViewById<View>(R.id.backBtn).setOnClickListener { finish() }
        findViewById<View>(R.id.topBarRightBtnImg).visibility = View.GONE
        findViewById<TextView>(R.id.topBarRightBtnTxt).apply {
            setText(R.string.publish)
            visibility = View.VISIBLE
        }
        findViewById<View>(R.id.topBarRightBtn).setOnClickListener { publish() }
    }

    private fun publish() {
        // The text is sent as typed, without trimming, so an empty box is still sent and left to
        // the server to accept or refuse.
        val content = findViewById<EditText>(R.id.etDynamicContent).text.toString()
        // With no service available, the tap does nothing.
        val request = RetrofitManager.getService(DynamicCreateService::class.java)?.create(mutableMapOf("content" to content)) ?: return
        RetrofitManager.performRequest(request, object : NetSubscriber<BaseResponse<String>>() {
            override fun onNextEvent(t: BaseResponse<String>) {
                setResult(RESULT_OK)
                finish()
            }
        }, true, this)
    }
}
