/*
 * Shows NotificationModel items in a RecyclerView, with each row a NotificationLayout view made in
 * code. onBindViewHolder hands each row its model, and a tap is passed on to an optional
 * ItemClickListener. The list given to the constructor is kept by reference and used for both the
 * count and binding.
 */
package com.quarilin.mastersystems.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quarilin.mastersystems.layouts.NotificationLayout;
import com.quarilin.mastersystems.listeners.ItemClickListener;
import com.quarilin.mastersystems.models.NotificationModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * The empty default is always overwritten by the constructor's list.
     */
    private List<NotificationModel> modelList = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public NotificationAdapter(List<NotificationModel> modelList){
        this.modelList = modelList;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are created in code from the parent's context, not inflated from a layout.
        NotificationLayout notificationLayout = new NotificationLayout(parent.getContext());
        return new NotificationViewHolder(notificationLayout);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.notificationLayout.setNotificationModel(modelList.get(position));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public NotificationLayout notificationLayout;

        public NotificationViewHolder(NotificationLayout itemView) {
            super(itemView);
            notificationLayout = itemView;
            // The holder handles its own row's taps.
            notificationLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Notifications carry no asset number, so an empty string is sent. The position is
            // passed unchecked, so it is RecyclerView.NO_POSITION (-1) when the tap lands while a
            // change awaits layout.
            if (itemClickListener != null) itemClickListener.onItemClick(view, getAdapterPosition(), "");
        }
    }
}
