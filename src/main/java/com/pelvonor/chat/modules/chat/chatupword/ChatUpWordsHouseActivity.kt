/*
 * Lists the user's text greetings from the server, adds new ones from the input box and deletes
 * rows. When opened with isSend it also lets a row be picked and handed back to the caller. Every
 * network call goes through request, which does nothing when no service is available and passes
 * the response data to a success block. Adding and deleting both end in changed, which reloads the
 * list and broadcasts a refresh so other greeting lists can update. The adapter calls back into
 * deleteItem and sendItem with the row's JSON.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.BroadCastAction
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.utils.JSONUtil
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

/**
 * 招呼语库：列出自己的文字招呼语及审核状态，可添加、删除；isSend 为 true 时可选一条发送，
 * 结果以 content、id 返回。
 */
open class ChatUpWordsHouseActivity : RootActivity(), GreetingClickInterface {
    private lateinit var adapter: ChatUpWordsTextHouseAdapter
    private lateinit var empty: View
    /**
     * Whether rows show their delete control. The manage button toggles it, and it is reapplied to
     * each row after every reload, so a reload keeps the current mode.
     */
    private var deleteState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_up_words_house)
        // The isSend extra defaults to false, so a plain start shows the list without the send
        // choice.
        adapter = ChatUpWordsTextHouseAdapter(this, intent.getBooleanExtra("isSend", false))
        adapter.greetingClickInterface = this
        findViewById<RecyclerView>(R.id.wordsList).apply {
            layoutManager = LinearLayoutManager(this@ChatUpWordsHouseActivity)
            adapter = this@ChatUpWordsHouseActivity.adapter
        }
        empty = findViewById(R.id.wordsEmpty)
        val manage = findViewById<TextView>(R.id.wordsManage)
        manage.setOnClickListener {
            deleteState = !deleteState
            adapter.showDeleteState(deleteState)
            manage.setText(if (deleteState) R.string.words_done else R.string.words_manage)
        }
        val input = findViewById<EditText>(R.id.wordsInput)
        findViewById<View>(R.id.wordsAdd).setOnClickListener {
            // Trimmed so an input of only spaces is never sent. The box is cleared only after the
            // server accepts the add.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                request(RetrofitManager.getService(BaituApiService::class.java)?.addTextGreeting("accost", text)) {
                    input.setText("")
                    changed()
                }
            }
        }
        loadWords()
    }

    private fun loadWords() {
        request(RetrofitManager.getService(BaituApiService::class.java)?.getGreeting("accost")) { data ->
            val list = JSONUtil.fromJson2List(JSONObject(data).optString("list"), ChatUpWordsTextBean::class.java)
            // The rows are replaced rather than appended. A null parsed list leaves them empty and
            // shows the empty view.
            adapter.mDatas.clear()
            list?.let { adapter.mDatas.addAll(it) }
            adapter.mDatas.forEach { it.isShowDelete = deleteState }
            adapter.notifyDataSetChanged()
            empty.visibility = if (adapter.mDatas.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * 招呼语有变化：重新加载，并通知常用语弹窗刷新
     */
    private fun changed() {
        loadWords()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BroadCastAction.ACTION_REFRESH_COMMENT_WORDS))
    }

    private fun request(observable: Observable<BaseResponse<String>>?, success: (String) -> Unit) {
        // A null service gives a null observable, and the call is then skipped without any
        // message.
        observable ?: return
        RetrofitManager.performRequest(observable, object : NetSubscriber<BaseResponse<String>>() {
            override fun onNextEvent(response: BaseResponse<String>) {
                // A null data field becomes "{}", so each success block is handed a JSON object
                // string rather than null.
                success(response.data ?: "{}")
            }
        }, true, this, Lifecycle.Event.ON_DESTROY)
    }

    override fun deleteItem(position: Int, json: String) {
        // A row whose JSON does not parse is ignored. The delete request sends the row's id, the
        // "accost" value and the text.
        val bean = JSONUtil.fromJSON(json, ChatUpWordsTextBean::class.java) ?: return
        request(RetrofitManager.getService(BaituApiService::class.java)?.deleteGreeting(bean.id, "accost", bean.content)) {
            changed()
        }
    }

    override fun sendItem(position: Int, json: String) {
        val bean = JSONUtil.fromJSON(json, ChatUpWordsTextBean::class.java) ?: return
        // Hands the chosen greeting back to the caller's result handler as content and id, then
        // closes the screen.
        setResult(Activity.RESULT_OK, Intent().putExtra("content", bean.content).putExtra("id", bean.id))
        finish()
    }
}
