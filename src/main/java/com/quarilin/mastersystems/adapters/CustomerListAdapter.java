/*
 * Shows vendor titles in a searchable RecyclerView list and reports which entry was tapped. Two
 * lists are kept: modelList holds every entry, and FilteredModelList holds the entries on screen,
 * which starts as the same list. getFilter matches the query against titles off the UI thread,
 * then publishResults swaps FilteredModelList and redraws. Row count, binding and clicks all read
 * FilteredModelList, so positions refer to the filtered list, not the full one.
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
import com.quarilin.mastersystems.models.VendorListResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter  extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder> implements Filterable {
    Context context;
    AppCompatActivity activity;
    private List<VendorListResponse.Data> modelList;
    /**
     * Drives getItemCount and binding; only publishResults points it at a new list after
     * construction.
     */
    private List<VendorListResponse.Data> FilteredModelList;
    EmployeeListInterface anInterface;

    public CustomerListAdapter(Context context, List<VendorListResponse.Data> modelList, EmployeeListInterface anInterface) {
        this.context = context;
        this.modelList = modelList;
        this.FilteredModelList = modelList;
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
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
        holder.address_txt.setText(FilteredModelList.get(position).title);
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into text by string concatenation, e.g. id 42 becomes "42". The
                // position used is the one captured when this row was bound.
                anInterface.onClick(FilteredModelList.get(position).id + "", position, FilteredModelList.get(position).title);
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
                List<VendorListResponse.Data> filtered;
                // An empty query shows the full list again, using the same list object instead of
                // a copy.
                if (charString.isEmpty()) {

                    filtered = modelList;
                } else {
                    ArrayList<VendorListResponse.Data> filteredList = new ArrayList<>();

                    for (VendorListResponse.Data dataBean : modelList) {
                        // case-insensitive match on the title
                        if (dataBean.title.toLowerCase().contains(charString.toLowerCase())) {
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
                // The result list replaces the shown list on the UI thread; modelList itself is
                // never changed by filtering.
                FilteredModelList = (ArrayList<VendorListResponse.Data>) results.values;
                // Every row is rebound because the filtered list can differ in both length and
                // order.
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView address_txt;
        LinearLayout mainLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused each time the row is rebound.
            mainLayout = itemView.findViewById(R.id.main_layout);
            address_txt = itemView.findViewById(R.id.address_txt);
        }
    }
}
