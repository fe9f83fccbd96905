/*
 * Fills a popup list with SubTypeModel.DataBean titles, one list_pop_up_item row per entry. Rows
 * handed back for reuse keep a PopupItemHolder in their tag, so the TextView is found only once
 * per row. Both getItem and getItemId return the position, so anything that handles a selection
 * must index popupList itself.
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
import com.quarilin.mastersystems.models.SubTypeModel;

import java.util.List;

public class TypeListAdapterPopup extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference; its size gives the row count and getView reads titles from it.
     */
    private List<SubTypeModel.DataBean> popupList;
    public TypeListAdapterPopup(Context context, List<SubTypeModel.DataBean> popupList) {
        this.context = context;
        this.popupList = popupList;
    }

    @Override
    public int getCount() {
        return popupList.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives back the position, not the bean at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        PopupItemHolder holder = null;
        View rowView = view;
        // Only a row with no reusable view is inflated and given a new holder stored in its tag.
        if (rowView == null) {
            // Looked up lazily from the context the first time a row is built, then reused.
            if (inflater == null) inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_pop_up_item, viewGroup, false);
            holder = new PopupItemHolder(rowView);
            rowView.setTag(holder);
        }
        else holder = (PopupItemHolder) rowView.getTag();
        // The title is written on every call so a recycled row never keeps an earlier entry's
        // text.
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
