/*
 * Shows a non-cancelable, horizontally centered dialog with candidates in a three-column grid,
 * lets the user pick a greeting loaded from the server, and passes the checked uids plus the
 * chosen greeting id to hitCallBack. The constructor wires the views and starts the greeting
 * request. The response fills words and shows the first entry. The dropdown pop updates curIndex.
 * The hit button reads words[curIndex]. The words, curIndex, isShowSelect and popSelect fields are
 * shared across these handlers, and dismissing the dialog also closes the pop.
 */
package com.pelvonor.chat.modules.widgets.hiton

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogHitOnGirlBinding
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.model.AccostMsgBean
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.modules.popWindows.SelectHitOnPop
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.JSONUtil
import com.pelvonor.chat.utils.PressEffectUtil
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.resToColor
import com.pelvonor.chat.utils.setTouchDelegate
import org.json.JSONObject

//妹子出现在面前，主动搭讪
class HitOnGirlDialog(
    context:Context,
    var dataList:  List<HitOnBean>,
    private val clickCloseCallBack: () -> Unit,
    private val hitCallBack: (uids: List<String>, wordId: String?) -> Unit,
) : AppCompatDialog(context) {

    /**
     * Tracks whether the dropdown is open, so a tap on tvMessageCheck either closes it or opens
     * it; only the pop's dismiss listener resets it.
     */
    private var isShowSelect = false
    private val binding = DialogHitOnGirlBinding.inflate(layoutInflater)
    /**
     * Position in words of the chosen greeting; starts at 0 to match the first entry shown once
     * the words load.
     */
    private var curIndex = 0
    /**
     * Filled only by getWordsFromServer; stays empty until a response arrives.
     */
    private val words = arrayListOf<AccostMsgBean>()
    init {
        setWindowAttributes(DialogStyle.STYLE_NORMAL_DIALOG)
        setContentView(binding.root)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.windowAnimations = R.style.UniversalDialogAnimationStyle
        this.window?.setAttributes(params)
        this.window?.setGravity(Gravity.CENTER_HORIZONTAL)
        // Both calls together mean the dialog only closes through the close button or the hit
        // button.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.close.setTouchDelegate(20)
        // 初始化RecyclerView
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // After each checked-state change, the hit button is enabled only if at least one
        // candidate is still checked.
        val adapter = HitOnGirlAdapter(dataList) {
            hitOnEnabled(dataList.any { it.isChecked })
        }
        binding.recyclerView.adapter = adapter

        // 关闭按钮
        binding.close.setOnClickListener {
            clickCloseCallBack.invoke()
            UploadActionUtils.addAction("dating:pop_accost_close", "速配-今日缘分-关闭", action = "click")
            dismiss()
        }

        // 搭讪按钮
        binding.hitOn.setOnClickListener {
            // Guards against missing greetings: with no words loaded, size 0 is not greater than
            // curIndex 0, so the user gets a toast instead of a callback.
            if (words.size > curIndex) {
                hitOnEnabled(false)
                // Disables the button first so a second tap cannot send the callback again before
                // dismiss takes effect.
                hitCallBack.invoke(dataList.filter { it.isChecked }.map { it.uid }, words[curIndex].id)
                dismiss()
            } else {
                ToastUtils.getInstance().showToast("请设置搭讪用语")
            }
        }

        //消息选择框
        binding.tvMessageCheck.onClick {
            if (isShowSelect) {
                popSelect?.dismiss()
            } else {
                showPopSelect(words)
            }
        }

        // Reports one browse event per dialog instance, carrying every candidate uid, checked or
        // not.
        UploadActionUtils.addAction(dataList.map { it.uid }, "dating:pop_accost#", "速配-今日缘分", action = "browse")

        // 移除按压效果并关闭用语选择框
        setOnDismissListener {
            PressEffectUtil.removePressEffect(binding.hitOn)
            popSelect?.dismiss()
        }
        // The request runs while the dialog is being built; performRequest is given the ON_DESTROY
        // lifecycle event.
        getWordsFromServer()
        PressEffectUtil.addPressEffect(binding.hitOn)
    }

    private fun hitOnEnabled(enabled: Boolean){
        binding.hitOn.isEnabled = enabled
        // Enabled shows a transparent filter; disabled greys the button with gray_f7_60.
        binding.hitOn.setColorFilter(if (enabled) R.color.transparent.resToColor() else R.color.gray_f7_60.resToColor())
    }
    private fun getWordsFromServer() {
        RetrofitManager.getService(BaituApiService::class.java)?.getGreeting("accost", MessageSendCreateIn.ACCOST.value)?.let { greeting ->
            RetrofitManager.performRequest(
                greeting,
                object : NetSubscriber<BaseResponse<String>>() {
                    override fun onNextEvent(response: BaseResponse<String>) {
                        // The payload arrives as a string and is parsed as a JSON object whose
                        // "list" entry holds the greetings.
                        val json = JSONObject(response.data.toString())
                        val jsonList = JSONUtil.fromJson2List(json.optString("list"), AccostMsgBean::class.java)
                        // Clearing first makes a repeated response replace the list instead of
                        // appending to it.
                        words.clear()
                        jsonList.forEach {
                            // Only entries whose state equals "2" are kept, so indexes in words
                            // and in the pop refer to this filtered list.
                            if (it.state == "2") {
                                words.add(it)
                            }
                        }
                        // Shows the first kept greeting, which is the one curIndex 0 selects.
                        if (words.isNotEmpty()){
                            binding.tvMessageCheck.text = words.first().content
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                },
                true,
                null,
                Lifecycle.Event.ON_DESTROY,
            )
        }
    }

    private var popSelect: SelectHitOnPop? = null

    private fun showPopSelect(data: List<AccostMsgBean>) {
        // The pop is built once and reused on later toggles, with the words loaded by then.
        popSelect?.setData(data.map { it.content })
        if (popSelect == null) {
            popSelect = SelectHitOnPop(layoutInflater, data.map { it.content }) { word, index ->
                binding.tvMessageCheck.text = word
                // The pop's index is a position in the content list built from words in the same
                // order, so words[curIndex] matches the text shown.
                curIndex = index
            }
            popSelect?.apply {
                // Resetting isShowSelect here keeps the toggle in sync when the pop closes on its
                // own, not only through the tvMessageCheck tap.
                setOnDismissListener {
                    isShowSelect = false
                    binding.tvMessageCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray, 0)
                }
            }
        }
        // The arrow flips up while the pop is open, and the dismiss listener above turns it back
        // down.
        binding.tvMessageCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_top_gray, 0)
        popSelect?.showAsDropDown(binding.tvMessageCheck)
        isShowSelect = true
    }
}
