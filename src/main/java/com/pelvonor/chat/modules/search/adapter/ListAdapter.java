/*
 * Shows user search results from a list the caller owns and hands out three click callbacks: one
 * for the row, one for the avatar and one for the chat button. Each of these views is tagged with
 * its ViewHolder at creation, and binding stores the row's bean in holder.model, so a callback
 * reaches the user through the clicked view's tag. Before each callback runs, the holder's
 * position is refreshed from the adapter.
 */
package com.pelvonor.chat.modules.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jiandanlangman.requester.ParsedData;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ImageLoader;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Rows of the user search: avatar, nickname and id, and a greet or chat button. Each clickable
 * view carries its ViewHolder as tag, so a listener reads the row's model from the view.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    /** The search/index answer. */
    public static class SearchListModel implements ParsedData {
        public List<Bean> list;

        public List<Bean> getList() {
            return list;
        }

        /** One user found; is_accost_city is "0" while the viewer has not greeted them. */
        public static class Bean {
            public String uid;
            public String nickname;
            public String avatar;
            /**
             * Read by onBindViewHolder to choose the button text; after set_accost_city changes
             * it, the row has to be rebound before the label changes.
             */
            private String is_accost_city;

            public String is_accost_city() {
                return is_accost_city;
            }

            public void set_accost_city(String is_accost_city) {
                this.is_accost_city = is_accost_city;
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView userId;
        final TextView chat;
        public SearchListModel.Bean model;
        /** The row's position in the list view (set on a click), one after its list index there. */
        public int position;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            userId = itemView.findViewById(R.id.userId);
            chat = itemView.findViewById(R.id.chat);
        }
    }

    /**
     * The constructor keeps the caller's list itself, so beans added or removed there show only
     * after a notify call on this adapter.
     */
    public final List<SearchListModel.Bean> datas;
    private final Function1<View, Unit> onItemClick;
    private final Function1<View, Unit> onAvatarClick;
    private final Function1<View, Unit> onChatClick;

    public ListAdapter(List<SearchListModel.Bean> datas, Function1<View, Unit> onItemClick,
            Function1<View, Unit> onAvatarClick, Function1<View, Unit> onChatClick) {
        this.datas = datas;
        this.onItemClick = onItemClick;
        this.onAvatarClick = onAvatarClick;
        this.onChatClick = onChatClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Tags and listeners are set once per holder, not per bind, because a recycled holder
        // keeps the same views; only model and position change.
        view.setTag(holder);
        holder.avatar.setTag(holder);
        holder.chat.setTag(holder);
        view.setOnClickListener(v -> click(holder, v, onItemClick));
        holder.avatar.setOnClickListener(v -> click(holder, v, onAvatarClick));
        holder.chat.setOnClickListener(v -> click(holder, v, onChatClick));
        return holder;
    }

    /**
     * Position is read at click time rather than stored at bind, so it stays right after inserts
     * or removals above the row; it is RecyclerView.NO_POSITION when the row has no current
     * position.
     */
    private static void click(ViewHolder holder, View view, Function1<View, Unit> listener) {
        holder.position = holder.getAbsoluteAdapterPosition();
        listener.invoke(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchListModel.Bean bean = datas.get(position);
        holder.model = bean;
        holder.nickname.setText(bean.nickname);
        // The user_id string resource is formatted with the uid as its argument.
        holder.userId.setText(holder.itemView.getContext().getString(R.string.user_id, bean.uid));
        ImageLoader.INSTANCE.displayImage(holder.itemView.getContext(), bean.avatar, holder.avatar);
        // Only the exact string "0" shows the greeting label; null, empty or any other value shows
        // the chat label.
        holder.chat.setText("0".equals(bean.is_accost_city()) ? R.string.say_hello : R.string.chat_to);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
