/*
 * Supplies the rows of a popup list, each showing one TypeByIdModel.DataBean title in a
 * list_pop_up_item view. getView reuses rows it is given back and keeps each row's TextView in a
 * PopupItemHolder stored as the view's tag. getItem and getItemId both return the position itself,
 * so callers use the position to look the item up in their own list.
 */
package com.quarilin.mastersystems.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.models.TypeByIdModel;

import java.util.List;

public class SubTypeListAdapterPopup extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<TypeByIdModel.DataBean> popupList;
    public SubTypeListAdapterPopup(Context context, List<TypeByIdModel.DataBean> popupList) {
        this.context = context;
        this.popupList = popupList;
    }

    @Override
    public int getCount() {
        return popupList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the data item; a caller that needs the item must read popupList
        // at that index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no old row is offered for reuse; a reused row brings its
        // holder through the tag.
        PopupItemHolder holder = null;
        View rowView = view;
        if (rowView == null) {
            // The inflater is fetched on first need and then kept for every later row.
            if (inflater == null) inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_pop_up_item, viewGroup, false);
            holder = new PopupItemHolder(rowView);
            rowView.setTag(holder);
        }
        else holder = (PopupItemHolder) rowView.getTag();
        // Set on every call so a reused row always shows the title for the current index.
        holder.txt_popup.setText(popupList.get(index).getTitle());
        return rowView;
    }

    class PopupItemHolder{
        public TextView txt_popup;

        public PopupItemHolder(View view) {

            txt_popup = view.findViewById(R.id.txt_item_popup);
        }
    }
}
