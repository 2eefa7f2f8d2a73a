/*
 * Publishes a broadcast and fetches the broadcast list, exposing each server response as LiveData.
 * Publishing goes through an Rx request with a subscriber, while the list is read in a coroutine
 * on viewModelScope.
 */
package com.pelvonor.chat.modules.index.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.modules.index.model.BroadcastMode
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import kotlinx.coroutines.launch

class PublishBroadcastViewModel : ViewModel() {
    val pubResult = MutableLiveData<BaseResponse<String>>()
    val broadcastListResult = MutableLiveData<BaseResponse<List<BroadcastMode>>>()

    fun pubBroadcast(params: Map<String, Any>) {
        val service = RetrofitManager.getService(BaituApiService::class.java)
        // A new HashMap<String, Any?> is built from params, which widens the read-only caller map
        // to nullable values.
        val observable = service?.pubBroadcast(HashMap<String, Any?>(params))
        observable?.let {
            RetrofitManager.performRequest(it, object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(t: BaseResponse<String>) {
                    pubResult.postValue(t)
                }

                // A failed publish only reaches the base subscriber, so pubResult is not updated
                // and observers see no result.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }


    fun getBroadcastList() {
        // The coroutine is launched on viewModelScope, so the request is cancelled if the view
        // model is cleared.
        viewModelScope.launch {
            val service = RetrofitManager.getService(BaituApiService::class.java)
            // A failed request posts nothing. If the service is missing, the posted value is null.
            val response = try { service?.broadcastList() } catch (e: Exception) { return@launch }
            broadcastListResult.postValue(response)
        }
    }
}
