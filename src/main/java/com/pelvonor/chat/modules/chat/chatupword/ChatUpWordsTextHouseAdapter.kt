/*
 * Shows text greetings in a RecyclerView, one row per entry in the base class's mDatas, with the
 * greeting text, a review-status label and optional delete and send buttons. showDeleteState
 * switches every row into or out of delete mode and passes each changed row to notifyItemChangeds.
 * Taps serialize the row to JSON with Gson and hand it, with its position, to
 * greetingClickInterface.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.onClick

class ChatUpWordsTextHouseAdapter(context: Context, var isSend: Boolean):CommonChatUpWordsHouseAdapter<ChatUpWordsTextHouseAdapter.ItemViewHolder,ChatUpWordsTextBean>(context) {

    /**
     * Stays null until the host assigns it, and the safe calls below make taps do nothing until
     * then.
     */
    var greetingClickInterface: GreetingClickInterface?=null


    fun showDeleteState(isShow:Boolean){
        // Sets the flag on every row, so an empty list leaves nothing to change or refresh.
        mDatas.forEachIndexed { index, chatUpWordsTextBean ->
            chatUpWordsTextBean.isShowDelete=isShow
            notifyItemChangeds(index,chatUpWordsTextBean)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatUpWordsTextHouseAdapter.ItemViewHolder {
        return ItemViewHolder(
            inflater.inflate(
                R.layout.item_chatup_words_text_house,
                parent, false
            )
        )
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {



        holder.tvUnderReviewDelete.onClick {
            // The position is captured when the row is bound, so this check skips the callback if
            // the list has since shrunk below it.
            if (position<=mDatas.size-1){
                greetingClickInterface?.deleteItem(position,Gson().toJson(mDatas[position]))
            }

        }


        holder.tvUnderReviewSend.onClick {
            if (position<=mDatas.size-1){
                greetingClickInterface?.sendItem(position,Gson().toJson(mDatas[position]))
            }
        }

        holder.tvUnderReviewDelete.visibility = if (mDatas[position].isShowDelete) View.VISIBLE else View.GONE


        holder.tvTextUnderReview.text=mDatas[position].content


        // isSend is read only while binding, so changing it affects only rows bound afterwards.
        if (isSend){
            (holder.tvUnderReviewSend).visibility=View.VISIBLE
        }



        // In delete mode the status label is hidden whatever the review state, so it does not show
        // next to the delete button.
        if (mDatas[position].isShowDelete){
            holder.tvUnderReviewState?.visibility=View.GONE
        }else{
            // 1: under review, 2: approved, anything else: rejected
            when(mDatas[position].state.toInt()){
                1->{
                    holder.tvUnderReviewState?.visibility=View.VISIBLE
                    holder.tvUnderReviewState?.text=context.getString(R.string.checking)
                }
                2->{
                    holder.tvUnderReviewState?.visibility=View.GONE
                }
                else->{
                    holder.tvUnderReviewState?.visibility=View.VISIBLE
                    holder.tvUnderReviewState?.text=context.getString(R.string.audit_reject)
                }
            }
        }


    }





    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTextUnderReview:TextView = itemView.findViewById(R.id.tvTextUnderReview)
        var tvUnderReviewState:TextView = itemView.findViewById(R.id.tvUnderReviewState)
        var tvUnderReviewDelete:TextView=itemView.findViewById(R.id.tvUnderReviewDelete)
        var tvUnderReviewSend:TextView=itemView.findViewById(R.id.tvUnderReviewSend)

    }



}
