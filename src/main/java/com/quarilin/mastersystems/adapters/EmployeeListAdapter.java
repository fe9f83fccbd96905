/*
 * Lists employees by profile name in a RecyclerView and lets the user narrow the list with a text
 * filter. The full list lives in modelList, and the visible subset lives in FilteredModelList,
 * which begins as the same list object. Filtering runs in getFilter: performFiltering builds the
 * matching subset in the background, and publishResults installs it and refreshes the rows.
 * Binding, row count and click reports all go through FilteredModelList, so a reported position
 * indexes the filtered list.
 */
package com.quarilin.mastersystems.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.listeners.EmployeeListInterface;
import com.quarilin.mastersystems.models.EmployeeListModel;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListAdapter  extends RecyclerView.Adapter<EmployeeListAdapter.MyViewHolder> implements Filterable {
    Context context;
    AppCompatActivity activity;
    private List<EmployeeListModel.DataBean> modelList;
    /**
     * The list on screen: the full list until a non-empty query is published, then that query's
     * matches.
     */
    private List<EmployeeListModel.DataBean> FilteredModelList;
    EmployeeListInterface anInterface;

    public EmployeeListAdapter(Context context, List<EmployeeListModel.DataBean> modelList, EmployeeListInterface anInterface) {
        this.context = context;
        this.modelList = modelList;
        this.FilteredModelList = modelList;
        // Throws ClassCastException unless the given context is an AppCompatActivity.
        this.activity = (AppCompatActivity) context;
        this.anInterface = anInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each row shows only the employee's profile name; every entry must have a profile or this
        // line throws.
        holder.address_txt.setText(FilteredModelList.get(position).getProfile().getName());
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the employee id as text (id 7 becomes "7"), the position captured at
                // bind time, and the name shown in the row.
                anInterface.onClick(FilteredModelList.get(position).getId()+"", position,FilteredModelList.get(position).getProfile().getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return FilteredModelList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // Runs on a worker thread: the shown list changes only in publishResults.
                List<EmployeeListModel.DataBean> filtered;
                // Empty text means no filtering: the full list object is shown again.
                if (charString.isEmpty()) {

                    filtered = modelList;
                } else {
                    ArrayList<EmployeeListModel.DataBean> filteredList = new ArrayList<>();

                    for (EmployeeListModel.DataBean dataBean : modelList) {
                        // case-insensitive match on the profile name
                        if (dataBean.getProfile().getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(dataBean);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering returns; it swaps only the visible
                // list and leaves modelList untouched.
                FilteredModelList = (ArrayList<EmployeeListModel.DataBean>) results.values;
                // A full refresh is used since the number and order of rows may both change.
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView address_txt;
        LinearLayout mainLayout;
        /**
         * The two child views are found once here so binding does not search the row each time.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            address_txt = itemView.findViewById(R.id.address_txt);
        }
    }
}
