/*
 * Shows a list of greeting phrases from the server in a dialog and hands the one the user picks to
 * a callback. Calling show(callback) stores the callback, registers a local broadcast receiver
 * that reloads the list, starts the request and opens the dialog. The reply is filtered to entries
 * whose state is "2", and the list view is sized to fit. The chosen row index is read from
 * preferences at construction and saved again only when the positive button is pressed. Every
 * close path reaches the callback at most once, with null unless the positive button supplied a
 * phrase.
 */
package com.pelvonor.chat.modules.widgets.hiton

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.taobao.windvane.util.DPUtil
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.BroadCastAction
import com.pelvonor.chat.databinding.DialogCommonWordsBinding
import com.pelvonor.chat.databinding.ItemWordsBinding
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.model.AccostMsgBean
import com.pelvonor.chat.modules.chat.ChatUpWordsActivity
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsTypeHouseActivity
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.JSONUtil
import com.pelvonor.chat.utils.PressEffectUtil
import org.json.JSONObject

/**
 * The dialog also acts as a lifecycle observer, so it is closed when an owner it observes is
 * destroyed.
 */
class CommonWordsDialog(context: Context) : AppCompatDialog(context, 0), DefaultLifecycleObserver {

    /**
     * Inflated once with the dialog's own inflater and reused for the lifetime of the dialog.
     */
    private val binding = DialogCommonWordsBinding.inflate(layoutInflater)

    /**
     * Set by show(callback) and cleared after a button reports, so the dismiss listener cannot
     * report a second time.
     */
    private var callback: ((AccostMsgBean?) -> Unit)? = null
    /**
     * Filled only by getWordsFromServer, which clears it first, so a refresh replaces the list
     * instead of appending to it.
     */
    private val datas = arrayListOf<AccostMsgBean>()
    /**
     * Index into datas of the checked row, shared by the adapter and the positive button; it can
     * be stale until the first load clamps it.
     */
    private var selPosition = PreferenceManager.getInstance().getChatUpWordsPosition()
    private lateinit var adapter: WordsAdapter

    init {
        setWindowAttributes(DialogStyle.STYLE_NORMAL_DIALOG)
        // Runs after setWindowAttributes, which sets a dim of 0.4, so 0.3 is the value that takes
        // effect.
        window!!.setDimAmount(0.3f)
        setContentView(binding.root)
        // Back and outside taps do not close the dialog, so it only closes through its buttons,
        // the settings link, a failed request or the owner's destroy.
        setCancelable(false)

        initView(context)
        binding.negativeButton.setOnClickListener {
            callback?.invoke(null)
            // Told once: the dismiss listener below reports nothing after a button did.
            callback = null
            dismiss()
        }
        binding.positiveButton.setOnClickListener {
            // The bounds check covers a press before the list loads or after it comes back empty;
            // in both cases null is reported.
            callback?.invoke(if (datas.isNotEmpty() && selPosition < datas.size) datas[selPosition] else null)
            callback = null
            // The index is saved only on confirm, so a row picked and then cancelled is not
            // remembered.
            PreferenceManager.getInstance().chatUpWordsPosition = selPosition
            dismiss()
        }
        // Reports null for any close that did not go through a button, such as a failed request,
        // the settings link or the owner's destroy.
        setOnDismissListener {
            callback?.invoke(null)
        }
        binding.dialogCommonWordsSet.setOnClickListener {
            // A gender value of 1 opens one phrase screen, and any other value opens the typed
            // screen with arguments 2 and false.
            if (PreferenceManager.getInstance().userGender == 1) {
                context.startActivity(Intent(context, ChatUpWordsActivity::class.java))
            } else {
                ChatUpWordsTypeHouseActivity.start(context, 2, false)
            }
            // The callback is still set at this point, so the dismiss listener reports null.
            dismiss()
        }

        binding.dialogCommonWordsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = WordsAdapter()
        binding.dialogCommonWordsList.adapter = adapter
        PressEffectUtil.addPressEffect(binding.negativeButton, binding.positiveButton, binding.dialogCommonWordsSet)
    }

    private fun initView(context: Context) {
        val mainColor = ContextCompat.getColor(context, R.color.global_color)
        val titleBackground = GradientDrawable()
        titleBackground.shape = GradientDrawable.RECTANGLE
        val radius = DPUtil.dip2px(8f).toFloat()
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners of the title are rounded by 8dp.
        titleBackground.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        titleBackground.setColor(mainColor)
        binding.dialogWordsTitle.background = titleBackground
    }

    override fun dismiss() {
        // Undoes the press effects and the receiver registration that this dialog set up.
        PressEffectUtil.removePressEffect(binding.negativeButton, binding.positiveButton, binding.dialogCommonWordsSet)
        broadcastManager?.unregisterReceiver(refreshReceiver)
        super.dismiss()
    }

    fun show(callback: (AccostMsgBean?) -> Unit) {
        this.callback = callback
        receiveRefresh()
        getWordsFromServer()
        // Calls the no-argument show, which opens the window while the request may still be
        // running.
        show()
    }


    private fun getWordsFromServer() {
        // If no service is available, nothing is loaded and the dialog opens with whatever rows it
        // already has.
        val greeting = RetrofitManager.getService(BaituApiService::class.java)?.getGreeting("accost", MessageSendCreateIn.ACCOST.value)
            ?: return
        RetrofitManager.performRequest(greeting, object : NetSubscriber<BaseResponse<String>>() {
            override fun onNextEvent(response: BaseResponse<String>) {
                binding.root.visibility = View.VISIBLE
                val json = JSONObject(response.data.toString())
                LoggUtil.logDebug("IndexNearByFragment words list=$json")
                val dataStr = json.optString("list")
                val data= JSONUtil.fromJson2List(dataStr,AccostMsgBean::class.java)
                datas.clear()
                for (word in data){
                    if (word.state=="2"){
                        datas.add(word)
                    }
                }
                // Clamps a saved index that no longer fits. For example, a saved 5 with three
                // phrases becomes 0.
                if (selPosition >= datas.size) {
                    selPosition = 0
                }
                if (datas.isEmpty()) {
                    binding.dialogCommonWordsEmpty.visibility = View.VISIBLE
                    binding.dialogCommonWordsList.visibility = View.GONE
                } else {
                    binding.dialogCommonWordsEmpty.visibility = View.GONE
                    binding.dialogCommonWordsList.visibility = View.VISIBLE
                }
                binding.dialogCommonWordsListLayout.invalidate()
                val layoutParams: ViewGroup.LayoutParams = binding.dialogCommonWordsList.layoutParams
                // More than four rows cap the list at 210dp and let it scroll. Otherwise each row
                // gets 60dp, so three rows give 180dp and an empty list gives 0.
                if (datas.size > 4) {
                    layoutParams.height = DPUtil.dip2px(210f)
                } else {
                    layoutParams.height = DPUtil.dip2px(60f * datas.size)
                }
                binding.dialogCommonWordsList.layoutParams = layoutParams
                adapter.notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Closing on failure leads the dismiss listener to report null.
                dismiss()
            }
        }, true, null, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Receives ACTION_REFRESH_COMMENT_WORDS, which is sent once phrases are edited elsewhere, and
     * reloads the list while the dialog stays open.
     */
    private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getWordsFromServer()
        }
    }

    private var broadcastManager: LocalBroadcastManager? = null

    private fun receiveRefresh() {
        // Registered on each call to show(callback) and unregistered in dismiss.
        broadcastManager = LocalBroadcastManager.getInstance(context!!)
        val filter = IntentFilter()
        filter.addAction(BroadCastAction.ACTION_REFRESH_COMMENT_WORDS)
        broadcastManager!!.registerReceiver(refreshReceiver, filter)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Closes the dialog when the observed owner is destroyed, which also unregisters the
        // receiver.
        dismiss()
        super.onDestroy(owner)
    }
    fun Dialog.setWindowAttributes(type: DialogStyle) {
        window?.run {
            //去边框
            setBackgroundDrawable(ColorDrawable(0))
            //去padding
            decorView.setPadding(0, 0, 0, 0)
            //设置宽度
            val layoutParams = attributes
            // The window is 90% of the screen width. For example, a 1080px screen gives 972px.
            layoutParams.width = (ScreenUtil.getScreenWidth() * 0.9).toInt()
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
            when (type) {
                DialogStyle.STYLE_NORMAL_DIALOG -> {
                    setGravity(Gravity.CENTER)
                    setWindowAnimations(R.style.UniversalDialogAnimationStyle)
                }
                DialogStyle.STYLE_BOTTOM_DIALOG -> {
                    //底部
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    setWindowAnimations(R.style.BSheetDialog) //设置动画
                }
                else -> Unit
            }
            // The init block overrides this dim right after the call returns.
            setDimAmount(0.4f)
        }
    }
    /**
     * Holds the check mark and text views of one phrase row.
     */
    private inner class WordsViewHolder(binding: ItemWordsBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemWordsSel = binding.itemWordsSel
        val itemWordsText = binding.itemWordsText
    }

    private inner class WordsAdapter : RecyclerView.Adapter<WordsViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordsViewHolder {
            return WordsViewHolder(ItemWordsBinding.inflate(inflater, parent, false))
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: WordsViewHolder, position: Int) {
            // The check mark and the text highlight follow the same index, so only one row looks
            // chosen.
            holder.itemWordsSel.isChecked = position == selPosition
            holder.itemWordsText.isSelected = position == selPosition
            holder.itemWordsText.text = datas[position].content
            holder.itemView.setOnClickListener {
                // The position is captured when the row is bound. Rebinding every row moves the
                // check mark off the old row.
                selPosition = position
                notifyDataSetChanged()
            }
        }
    }
}
