/*
 * Feeds a chat room's messages into a RecyclerView using two row layouts: an anchor card for
 * entries whose type is "fav_remote" and a text bubble for all others. getItemViewType picks the
 * layout, onCreateViewHolder inflates it, and onBindViewHolder fills it from the ChatEntity at
 * that position. setData copies the given list and sends no change notification, so the caller
 * refreshes the view after calling it.
 */
package com.pelvonor.chat.refactor.base;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jiandanlangman.htmltextview.HTMLTextView;
import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chatlibrary.model.ChatEntity;
import com.pelvonor.chatlibrary.model.FavAnchorEntity;
import com.pelvonor.chatlibrary.model.ImageRes;
import com.pelvonor.chatlibrary.model.RoomSystemEntity;

import java.util.ArrayList;
import java.util.List;

public class AVChatMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Starts empty, so the list shows nothing until setData is called.
     */
    private List<ChatEntity> listMessage = new ArrayList<>();

    public AVChatMsgListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChatEntity> listMessage) {
        this.listMessage = new ArrayList<>(listMessage);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the anchor card, matching what getItemViewType returns for "fav_remote".
        if (viewType == 0) {
            return new FavViewHolder(View.inflate(context, R.layout.item_chat_msg_fav, null));
        } else {
            return new MsgViewHolder(View.inflate(context, R.layout.item_chat_msg, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MsgViewHolder) {
            MsgViewHolder holder = (MsgViewHolder) viewHolder;
            ChatEntity chatEntity = listMessage.get(i);

            // Every bind resets visibility and the default bubble, because a recycled holder may
            // still show the ward background of an earlier message.
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.ivMsgBg.setVisibility(View.VISIBLE);
            holder.htmlTextView.setVisibility(View.GONE);

            holder.ivMsgBg.setBackgroundResource(R.drawable.shape_room_msg_bg_qp_normal);

            try {
                // "text" entries are cast to RoomSystemEntity and use its two-argument spannable;
                // other types use the one-argument form, and a null spannable becomes an empty
                // string. Any exception here is printed and leaves the text the holder already
                // had.
                if (chatEntity.getType().equalsIgnoreCase("text")) {
                    RoomSystemEntity mChatEntity = (RoomSystemEntity) chatEntity;
                    holder.tvContent.setText(mChatEntity.getSpannableString(context, null) == null ? "" : mChatEntity.getSpannableString(context, null));
                } else if (TextUtils.equals(chatEntity.getType(), "room_ann") || TextUtils.equals(chatEntity.getType(), "room_text")) {
                    holder.tvContent.setText(chatEntity.getSpannableString(context) == null ? "" : chatEntity.getSpannableString(context));
                } else {
                    holder.tvContent.setText(chatEntity.getSpannableString(context) == null ? "" : chatEntity.getSpannableString(context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For room_ann, text and draw_log, getAnnTextColor is used directly as a color value;
            // for other types getTextColor is a color resource id resolved through the resources.
            if (chatEntity.getType().equalsIgnoreCase("room_ann") || chatEntity.getType().equalsIgnoreCase("text") || chatEntity.getType().equalsIgnoreCase("draw_log")) {
                holder.tvContent.setTextColor(chatEntity.getAnnTextColor());
            } else {
                holder.tvContent.setTextColor(context.getResources().getColor(chatEntity.getTextColor()));
            }
            // Lets clickable spans in the message respond to taps.
            holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            // A ward level that is neither empty nor "0" replaces the default bubble with the
            // matching ward background from ImageRes.
            if (chatEntity.getWard_data() != null) {
                String ward = chatEntity.getWard_data().getLevel();
                if (!TextUtils.isEmpty(ward) && !TextUtils.equals("0", ward)) {
                    holder.ivMsgBg.setBackgroundResource(ImageRes.getWardMsgBg(ward));
                }
            }
        } else if (viewHolder instanceof FavViewHolder) {
            FavViewHolder holder = (FavViewHolder) viewHolder;
            ChatEntity chatEntity = listMessage.get(i);
            // Only a FavAnchorEntity fills the card; any other entity leaves the recycled views as
            // they were.
            if (chatEntity instanceof FavAnchorEntity) {
                FavAnchorEntity entity = (FavAnchorEntity) chatEntity;
                holder.favNickname.setText(entity.getNickname());
                ImageLoader.INSTANCE.displayImage(context, entity.getAvatar(), holder.favAvatar);
            }

        }
    }

    @Override
    public int getItemCount() {
        return listMessage == null ? 0 : listMessage.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they do not follow a message when the list changes.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        String type = listMessage.get(position).getType();
        // Match is case-insensitive; a null type would throw here.
        if (type.equalsIgnoreCase("fav_remote")) {
            return 0;
        }
        return 1;
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {
        private final HTMLTextView htmlTextView;
        private final TextView tvContent;
        private final ImageView ivMsgBg;
        private final ImageView ivRich;


        public MsgViewHolder(View convertView) {
            super(convertView);
            ivMsgBg = convertView.findViewById(R.id.ivMsgBg);
            ivRich = convertView.findViewById(R.id.ivRich);
            tvContent = convertView.findViewById(R.id.tvMsgContent);
            htmlTextView = convertView.findViewById(R.id.formattedContent);
        }
    }

    static class FavViewHolder extends RecyclerView.ViewHolder {
        private final ImageView favAvatar;
        private final TextView favNickname;

        public FavViewHolder(View convertView) {
            super(convertView);
            favAvatar = convertView.findViewById(R.id.favAvatar);
            favNickname = convertView.findViewById(R.id.favNickname);
        }
    }

}
