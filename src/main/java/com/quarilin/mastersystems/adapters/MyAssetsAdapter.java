/*
 * Shows the user's assets in a RecyclerView, with each row a MyAssetsLayout view created in code.
 * onBindViewHolder passes the Datam at each position to its row, and a tap sends that item's asset
 * number to the ItemClickListener if one is set. AddList appends more items to the list the
 * adapter was built with and refreshes the rows.
 */
package com.quarilin.mastersystems.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quarilin.mastersystems.layouts.MyAssetsLayout;
import com.quarilin.mastersystems.listeners.ItemClickListener;
import com.quarilin.mastersystems.models.MyAssetsResponse;

import java.util.List;

public class MyAssetsAdapter  extends RecyclerView.Adapter<MyAssetsAdapter.ViewHolder> {

    List<MyAssetsResponse.Datam> list;
    private ItemClickListener itemClickListener;

    /**
     * The list is kept by reference, not copied; AddList adds to it, so it must be mutable.
     */
    public MyAssetsAdapter( List<MyAssetsResponse.Datam> list) {
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // No XML inflation: the row is a MyAssetsLayout created with the parent's context.
        MyAssetsLayout assetLayout = new MyAssetsLayout(parent.getContext());
        return new ViewHolder(assetLayout);
    }

    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder, int position) {
        // The layout draws the model itself; the adapter only hands it the item.
        holder.assetLayout.setAssetModel(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public MyAssetsLayout assetLayout;

        public ViewHolder(MyAssetsLayout itemView) {
            super(itemView);
            assetLayout = itemView;
            // Registers the holder as the row's click listener, once per created view.
            assetLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reading the position at click time keeps the asset number in step with what the row
            // shows.
            // No position while a change waits for the next layout pass: the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            String asset_number = list.get(getAdapterPosition()).asset_number;
            // The listener gets the row view, its position and the asset number; with no listener
            // set, the tap is dropped.
            if (itemClickListener != null) itemClickListener.onItemClick(view, getAdapterPosition(), asset_number);
        }
    }




    /**
     * Appends at the end, so existing positions stay the same, then refreshes every row; an empty
     * list still causes the refresh.
     */
    public void AddList( List<MyAssetsResponse.Datam> alist) {
        for( MyAssetsResponse.Datam a : alist){
            list.add(a);
        }
        notifyDataSetChanged();
    }
}
