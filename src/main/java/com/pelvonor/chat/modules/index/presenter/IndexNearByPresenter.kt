/*
 * Loads one page of the nearby-user list for the home index and removes the signed-in user from
 * it. Setting "infos" at construction puts it into the shared parameter map for each request, and
 * loadData sends the page start as "page". The filtered list is then rewrapped in a fresh response
 * that keeps the server's code and messages.
 */
package com.pelvonor.chat.modules.index.presenter

import android.text.TextUtils
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.common.list.ListPresenter
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager

/**
 * 推荐附近数据获取
 */

class IndexNearByPresenter : ListPresenter<NearListModel>() {

    init {
        mParamsMap["infos"] = "near"
    }

    override suspend fun loadData(start: Int, path: String): BaseResponse<NearListModel> {
        val service: BaituApiService? =
            RetrofitManager.getService(BaituApiService::class.java)
        var response = service?.getNewIndexNearByListData(path, HashMap<String, Any?>(addExtraParam("page", start)))

        // drop the current user from the nearby list
        val nearList = response?.data?.filter {
            // uid and the stored user id are compared as strings, so with user id 1024 an item
            // whose uid is "1024" is dropped.
            !TextUtils.equals(
                it.uid,
                PreferenceManager.getInstance().userId.toString()
            )
        }

        // If the server sent no data, near is set to null rather than to an empty list.
        var mNearListModel = NearListModel()
        mNearListModel.near = nearList
        var mNearListResponse = BaseResponse<NearListModel>()
        mNearListResponse.data = mNearListModel
        mNearListResponse.code = response!!.code
        mNearListResponse.message = response.message
        mNearListResponse.errMsg = response.errMsg

        LoggUtil.logDebug("IndexNearByPresenter=$mParamsMap")
        return mNearListResponse
    }

}
