package com.pelvonor.chat.modules.index.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.result.ResultData
import org.json.JSONObject

/** Hands the greeting count and the sign from user/info to their LiveData. */
class GreetingObserver(
    private val greetingCountLiveData: MutableLiveData<String>,
    private val signLiveData: MutableLiveData<String>
) : NetSubscriber<BaseResponse<User>>() {
    override fun onNextEvent(t: BaseResponse<User>) {
        val user = t.data ?: return
        greetingCountLiveData.postValue(user.accost_msg_count)
        signLiveData.postValue(user.sign)
    }
}

/**
 * Hands the free quick-match count (user/info video_chat_free_times) to the LiveData. data holds
 * the user/info object as text, or the bare count; anything else counts as 0.
 */
class FreeStateObserver(
    private val freeStateLiveData: MutableLiveData<ResultData<Int>>
) : NetSubscriber<BaseResponse<String>>() {
    override fun onNextEvent(t: BaseResponse<String>) {
        freeStateLiveData.postValue(ResultData.Success(infoValue(t.data, "video_chat_free_times").toIntOrNull() ?: 0))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        freeStateLiveData.postValue(ResultData.Error(e))
    }
}

/** Hands the near count (user/info near_count) to the LiveData. */
class NearCountObserver(
    private val nearCountLiveData: MutableLiveData<ResultData<String>>
) : NetSubscriber<BaseResponse<String>>() {
    override fun onNextEvent(t: BaseResponse<String>) {
        nearCountLiveData.postValue(ResultData.Success(infoValue(t.data, "near_count")))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        nearCountLiveData.postValue(ResultData.Error(e))
    }
}

/** One field of a user/info answer given as JSON text, or the text itself when it is a bare value. */
private fun infoValue(data: String?, key: String): String {
    val text = data?.trim().orEmpty()
    return if (text.startsWith("{")) JSONObject(text).optString(key) else text.trim('"')
}
