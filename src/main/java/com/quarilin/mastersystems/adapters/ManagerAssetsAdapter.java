/*
 * Shows a manager's assets as rows inflated from layout_asset, each with status, type, asset
 * number, due date and a QR code image. The holder's view fields are filled by ButterKnife through
 * the generated ManagerAssetsAdapter$ViewHolder_ViewBinding. Binding reads one Datam per position,
 * and a tap sends that item's asset number to the optional ItemClickListener. AddList appends more
 * items to the same list and refreshes the rows.
 */
package com.quarilin.mastersystems.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.TrackerActivity;
import com.quarilin.mastersystems.listeners.ItemClickListener;
import com.quarilin.mastersystems.models.MyAssetsResponse;
import com.quarilin.mastersystems.services.TrackerServices;

import java.util.List;

public class ManagerAssetsAdapter extends RecyclerView.Adapter<ManagerAssetsAdapter.ViewHolder> {

    Context context;
    List<MyAssetsResponse.Datam> list;
    LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    /**
     * The list is kept by reference; AddList adds to it, so the caller must pass a list that
     * supports add.
     */
    public ManagerAssetsAdapter(List<MyAssetsResponse.Datam> list, LayoutInflater inflater, Context context) {
        this.list = list;
        this.inflater = inflater;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the inflater the caller gave, not one taken from the parent.
        View view = inflater.inflate(R.layout.layout_asset, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The assign layout is made visible on every bind, whatever any earlier bind did to it.
        viewHolder.layoutAssign.setVisibility(View.VISIBLE);
        MyAssetsResponse.Datam modal = list.get(i);

        // Status and type are optional. When one is null, its text is cleared, so a recycled row
        // never shows another asset's status or type.
        if (modal.status != null) {
            viewHolder.txt_status.setText(modal.status.title);
        } else {
            viewHolder.txt_status.setText("");
        }
        if (modal.type != null) {
            viewHolder.txt_asset_title.setText(modal.type.title);
        } else {
            viewHolder.txt_asset_title.setText("");
        }

        // Unlike status, type and date, the asset number is set with no null check.
        viewHolder.txt_asset_id.setText(modal.asset_number);
        if (modal.due_date != null) {
            // The raw due date is passed to TrackerActivity.changeDateFromat for display; a null
            // date leaves the field blank.
            viewHolder.txt_date.setText(TrackerActivity.changeDateFromat(modal.due_date));
        } else {
            viewHolder.txt_date.setText("");
        }

        // The image address is base_url followed by "images/qrcode/" and the item's qr_code, e.g.
        // qr_code "a1.png" gives base_url + "images/qrcode/a1.png". Glide loads it asynchronously
        // into the row's image view.
        Glide.with(context).load(TrackerServices.base_url + "images/qrcode/" + modal.qr_code)
                .into(viewHolder.asset_img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // bound by ManagerAssetsAdapter$ViewHolder_ViewBinding
        RelativeLayout layoutAssign;
        ImageView status_icon;
        ImageView asset_img;
        TextView txt_status;
        TextView txt_asset_title;
        TextView txt_asset_id;
        TextView txt_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the view fields above from itemView; they are null before this call.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No position while a change waits for the next layout pass: the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            String asset_number = list.get(getAdapterPosition()).asset_number;
            if (itemClickListener != null) itemClickListener.onItemClick(view, getAdapterPosition(), asset_number);
        }
    }


    /**
     * Adds the items one by one to the end of the shown list, then rebinds every row. An empty
     * list still triggers the refresh.
     */
    public void AddList(List<MyAssetsResponse.Datam> alist) {
        for (MyAssetsResponse.Datam a : alist) {
            list.add(a);
        }
        notifyDataSetChanged();
    }
}
