/*
 * Loads a paged list for a subclass and passes each page to callbacks that the caller registers.
 * The subclass supplies `loadData` and can read the extra request parameters gathered in
 * `mParamsMap`. `doRefresh` always starts again at page 1, and `doLoadMore` asks for the stored
 * `currentPage`. `fetchNetNew` treats every successful payload as a `NearListModel`, stamps its
 * page number, and then moves the page forward. Call `setLoadDataCallBack` before loading, because
 * results and errors are dropped silently while the callbacks are null.
 */
package com.pelvonor.chat.common.list

import android.text.TextUtils
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.troll.BaseResponse

abstract class ListPresenter<T> {
    private var mLoadDataCallBack: ((T, Boolean) -> Unit)? = null
    private var mLoadErrorCallBack: ((Throwable) -> Unit)? = null
    protected var mParamsMap: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Next page to request; `fetchNetNew` overwrites it with the requested page before loading and
     * moves it forward only after a successful response.
     */
    private var currentPage = ORIGIN_START

    /**
     * A blank key is ignored; the returned map is the live parameter map itself.
     */
    fun addExtraParam(key: String, value: Any): Map<String, Any> {
        if (!TextUtils.isEmpty(key)) {
            mParamsMap[key] = value
        }
        return mParamsMap
    }

    // 批量添加额外的参数
    fun addMapExtraParam(params: Map<String, Any>?): Map<String, Any> {
        if (!params.isNullOrEmpty()) {
            mParamsMap.putAll(params)
        }
        return mParamsMap
    }

    open suspend fun doRefresh(path: String) {
        fetchNetNew(ORIGIN_START, true, path)
    }

    open suspend fun doLoadMore(path: String) {
        fetchNetNew(currentPage, false, path)
    }

    open fun setLoadDataCallBack(callBack: (T, Boolean) -> Unit, onErrorAction: (Throwable) -> Unit) {
        this.mLoadDataCallBack = callBack
        this.mLoadErrorCallBack = onErrorAction
    }

    /**
     *  加载指定页并回调结果；首页加载后页码自增，
     *  其余页仅在返回数据不为空时页码自增
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun fetchNetNew(page: Int, isFresh: Boolean, path: String) {
        this.currentPage = page
        // A thrown exception goes to the error callback and ends the call, leaving `currentPage`
        // at the requested page so the next load more retries it.
        val result = try { loadData(page, path) } catch (e: Exception) { mLoadErrorCallBack?.invoke(e); return }
        if (result.isSuccess) {
            val model = result.data!! as NearListModel
            val list = model.near
            LoggUtil.logDebug("ListPresenter currentPage=${this.currentPage},list.size=${list?.size},isNotEmpty=${list?.isNotEmpty()} $mParamsMap")
            // Filtering is marked only when there are more than two extra parameters and the path
            // contains "recomment". For example, three parameters with the path "x/recomment" set
            // `isFilter`.
            if (mParamsMap.isNotEmpty() && mParamsMap.size > 2 && path.contains(
                    "recomment"
                )
            ) {
                model.isFilter = true
            }
            // Page 1 always moves the page forward, even when empty. Later pages move it forward
            // only when the list has items: page 2 returning an empty list keeps `currentPage` at
            // 2, so the next load more asks for page 2 again.
            if (this.currentPage == ORIGIN_START) {
                model.currentPage = ORIGIN_START
                mLoadDataCallBack?.invoke(model as T, isFresh)
                this.currentPage++
            } else {
                model.currentPage = this.currentPage
                mLoadDataCallBack?.invoke(model as T, isFresh)
                if (!list.isNullOrEmpty()) {
                    this.currentPage++
                } else {
                    LoggUtil.logDebug("ListPresenter no more data......")
                }
            }
        } else {
            mLoadErrorCallBack?.invoke(Throwable(result.errMsg))
        }
    }

    protected abstract suspend fun loadData(start: Int, path: String): BaseResponse<T>

    companion object {
        const val ORIGIN_START = 1
    }
}
