/*
 * Exposes the home index data to the UI as LiveData fields and forwards each fetch to a
 * repository. The view model creates its own IndexNearRepository rather than using the shared
 * instance, so its list presenter and paging are its own. List results arrive in nearByListData
 * through the presenter callbacks, while the other calls fill the matching fields here.
 */
package com.pelvonor.chat.modules.index.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.index.repository.IndexNearRepository
import com.pelvonor.chat.result.ResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IndexViewModel : ViewModel() {

    private val indexNearRepository = IndexNearRepository()

    var nearByListData: LiveData<ResultData<NearListModel>> =
        indexNearRepository.indexNearByListDataLiveData()

    var nearCountLiveData: MutableLiveData<ResultData<String>> = MutableLiveData()

    var greetingCountLiveData: MutableLiveData<String> = MutableLiveData()
    var signLiveData: MutableLiveData<String> = MutableLiveData()

    var nearByFreeStateLiveData: MutableLiveData<ResultData<Int>> = MutableLiveData()

    fun fetchIndexNearByListData(
        isRefresh: Boolean,
        path: String,
        params: Map<String, Any>?
    ) {
        // The load runs on the IO dispatcher and returns nothing. Results reach observers only
        // through nearByListData, and the job is cancelled along with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            indexNearRepository.getNewNearByListData(isRefresh, path, params)
        }
    }

    /**
     * 判断安静聊天打招呼有没有更新和是否开启独显
     */
    fun getIsHaveGreeting() {
        indexNearRepository.getIsHaveGreeting(greetingCountLiveData, signLiveData)
    }

    //判断是否是免费通话
    fun getFreeState() {
        indexNearRepository.getFreeState(nearByFreeStateLiveData)
    }

    //附近数量
    fun getNearCount(lifecycleOwner: LifecycleOwner) {
        indexNearRepository.getNearCount(nearCountLiveData, lifecycleOwner)
    }

}
