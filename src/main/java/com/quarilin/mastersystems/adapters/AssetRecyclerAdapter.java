/*
 * Shows a list of AssetModel items in a RecyclerView, with each row an AssetLayout built in code
 * rather than inflated from XML. onCreateViewHolder makes the row view, and onBindViewHolder hands
 * it the model at that position. A tap on a row reaches the holder, which looks up the asset
 * number for its current position and passes it to the optional ItemClickListener.
 */
package com.quarilin.mastersystems.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quarilin.mastersystems.layouts.AssetLayout;
import com.quarilin.mastersystems.listeners.ItemClickListener;
import com.quarilin.mastersystems.models.AssetModel;

import java.util.ArrayList;
import java.util.List;

public class AssetRecyclerAdapter extends RecyclerView.Adapter<AssetRecyclerAdapter.AssetViewHolder>{

    /**
     * The default empty list is always replaced by the constructor's list, which is kept by
     * reference, so later changes the caller makes to that list show up only after the adapter is
     * notified.
     */
    private List<AssetModel> modelList = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public AssetRecyclerAdapter(List<AssetModel> modelList){
        this.modelList = modelList;
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AssetLayout assetLayout = new AssetLayout(parent.getContext());
        return new AssetViewHolder(assetLayout);
    }

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {
        holder.assetLayout.setAssetModel(modelList.get(position));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Can be set at any time; a holder reads this field on each tap, so rows created earlier use
     * the new listener too.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class AssetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public AssetLayout assetLayout;

        public AssetViewHolder(AssetLayout itemView) {
            super(itemView);
            assetLayout = itemView;
            // The holder itself is the row's click listener, so every row gets one without extra
            // wiring in onBindViewHolder.
            assetLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the row is clicked, so the asset number matches the item
            // the row currently shows.
            // No position while a change waits for the next layout pass: the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            String asset_number = modelList.get(getAdapterPosition()).asset_number;
            // With no listener set, the tap is read but nothing happens.
            if (itemClickListener != null) itemClickListener.onItemClick(view, getAdapterPosition(), asset_number);
        }
    }
}
