package com.pelvonor.chat.modules.index.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.result.ResultData

/**
 * Hands a loaded near-list page to the list's LiveData. It runs on the loading (IO) thread, so the
 * value is posted; the loading pop-up shown for the request is hidden.
 */
class NearListCallback(
    private val liveData: MutableLiveData<ResultData<NearListModel>>
) : (NearListModel, Boolean) -> Unit {
    override fun invoke(model: NearListModel, isRefresh: Boolean) {
        PopLoading.hide()
        liveData.postValue(ResultData.Success(model))
    }
}

/** Hands a failed near-list load to the list's LiveData and hides the loading pop-up. */
class NearListErrorCallback(
    private val liveData: MutableLiveData<ResultData<NearListModel>>
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        PopLoading.hide()
        liveData.postValue(ResultData.Error(error))
    }
}
