/*
 * Runs the home index's network calls and writes each result into LiveData that the caller
 * supplies. The paged nearby list goes through one IndexNearByPresenter, and there are one-shot
 * lookups for greeting, sign and free calls, plus a repeating nearby-count poll. For the list,
 * indexNearByListDataLiveData must be called first so the presenter has callbacks.
 * getNewNearByListData then triggers loads whose results land in that LiveData.
 */
package com.pelvonor.chat.modules.index.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.presenter.IndexNearByPresenter
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.result.ResultData
import java.util.concurrent.TimeUnit

class IndexNearRepository {

    /**
     * Process-wide shared instance, created lazily the first time the holder object is accessed.
     */
    companion object {
        val instance: IndexNearRepository
            get() = SingleHolder.mInstance
    }

    private object SingleHolder {
        val mInstance = IndexNearRepository()
    }

    private var mPresenter: IndexNearByPresenter = IndexNearByPresenter()

    /**
     * Each call makes a new LiveData and registers callbacks for it on the single presenter, so
     * callers must observe the returned object rather than build their own.
     */
    fun indexNearByListDataLiveData(): MutableLiveData<ResultData<NearListModel>> {
        val indexNearByListDataLiveData: MutableLiveData<ResultData<NearListModel>> =
            MutableLiveData()
        mPresenter.setLoadDataCallBack(
            NearListCallback(indexNearByListDataLiveData),
            NearListErrorCallback(indexNearByListDataLiveData)
        )
        return indexNearByListDataLiveData
    }

    suspend fun getNewNearByListData(
        isRefresh: Boolean,
        path: String,
        params: Map<String, Any>?
    ) {
        // Extra parameters are added before the load so that they are part of this request.
        mPresenter.addMapExtraParam(params)
        return if (isRefresh) mPresenter.doRefresh(path) else mPresenter.doLoadMore(path)
    }

    /**
     * 判断安静聊天打招呼有没有更新和是否开启独显
     */
    fun getIsHaveGreeting(
        greetingCountLiveData: MutableLiveData<String>,
        signLiveData: MutableLiveData<String>
    ) {
        val mRequest = RetrofitManager.getService(BaituApiService::class.java)
            ?.getUserInfo(mutableMapOf("infos" to "accost_msg_count|sign"))
        mRequest?.let {
            RetrofitManager.performRequest(
                it,
                GreetingObserver(greetingCountLiveData, signLiveData)
            )
        }
    }

    //判断是否是免费通话
    fun getFreeState(nearByFreeStateLiveData: MutableLiveData<ResultData<Int>>) {
        val params = mutableMapOf<String, Any?>()
        params["infos"] = "video_chat_free_times"
        params["created_in"] = "star_star"
        val mRequest =
            RetrofitManager.getService(BaituApiService::class.java)
                ?.getFreeState(params)
        mRequest?.let {
            RetrofitManager.performRequest(
                it,
                FreeStateObserver(nearByFreeStateLiveData)
            )
        }

    }

    //附近数量
    fun getNearCount(
        nearCountLiveData: MutableLiveData<ResultData<String>>,
        lifecycle: LifecycleOwner
    ) {
        val mRequest = RetrofitManager.getService(BaituApiService::class.java)?.getNearCount()
        // repeatWhen resubscribes 60 seconds after each completed request, so the count is polled
        // every minute with no end of its own. Stopping it rests on the owner and ON_PAUSE passed
        // to performRequest.
        mRequest?.repeatWhen {
            it.delay(60, TimeUnit.SECONDS)
        }?.let {
            RetrofitManager.performRequest(
                it,
                NearCountObserver(nearCountLiveData),
                lifecycle = lifecycle,
                event = (Lifecycle.Event.ON_PAUSE)
            )
        }
    }

}
