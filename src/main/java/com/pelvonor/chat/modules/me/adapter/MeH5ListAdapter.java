/*
 * Binds skin TopBar entries to item_me_h5_list rows, one row per entry. The holder keeps the label
 * view, and each bind sets the text and a click listener that opens the entry's link.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.model.SystemSkinModel;

import java.util.List;

/**
 * The me tab's grid of skin entries (pages.mime list2): each shows its label and opens its link in
 * the web screen.
 */
public class MeH5ListAdapter extends RecyclerView.Adapter<MeH5ListAdapter.ItemHolder> {

    /**
     * The caller's list is kept by reference; changes to it appear only after the adapter is
     * notified.
     */
    private final List<SystemSkinModel.TopBar> list;

    public MeH5ListAdapter(List<SystemSkinModel.TopBar> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_h5_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SystemSkinModel.TopBar topBar = list.get(position);
        // The style's label is used when a style exists; otherwise the entry's name.
        holder.label.setText(topBar.getStyle() != null ? topBar.getStyle().getLabel() : topBar.getName());
        holder.itemView.setOnClickListener(v -> {
            // An entry without an action ignores the tap.
            if (topBar.getAction() != null) {
                H5.INSTANCE.url(topBar.getAction().getParams().getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ItemHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tvLabel);
        }
    }
}
