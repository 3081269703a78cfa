/*
 * Feeds router rows to a list view and narrows them by brand prefix. mData is the full list and
 * mDataFiltered the rows on show. Both start as the same list passed to the constructor. getView
 * and getCount read only mDataFiltered, while the filter always searches mData. A filter pass runs
 * performFiltering and then publishResults, which swaps in the matches and redraws the list.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NTMVRAOATAN_AllRouterAdapter extends BaseAdapter implements Filterable {

    /**
     * The full list the filter searches; filtering never replaces it.
     */
    public List<NTMVRAOATAN_Router> mData;
    /**
     * The rows on show; the positions that getView and getCount use index this list.
     */
    public List<NTMVRAOATAN_Router> mDataFiltered;

    private final Activity context;
    private LayoutInflater mLayoutInflater;

    public NTMVRAOATAN_AllRouterAdapter(Activity context, ArrayList<NTMVRAOATAN_Router> aAllData) {
        super();
        this.context = context;
        mData = aAllData;
        mDataFiltered = aAllData;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A fresh row is inflated on each call and the passed-in view is not reused. Its four text
     * fields are then filled from the filtered item at this position.
     */
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        View rowView = null;
        rowView = inflater.inflate(R.layout.ntmvraoatan_all_router_adapter, null, true);

        TextView modelNumber = (TextView) rowView.findViewById(R.id.txt2);
        TextView userName = (TextView) rowView.findViewById(R.id.txt3);
        TextView password = (TextView) rowView.findViewById(R.id.txt4);
        TextView brandName = (TextView) rowView.findViewById(R.id.txt1);

        brandName.setText(mDataFiltered.get(position).getBrand());
        modelNumber.setText(mDataFiltered.get(position).getModel());
        userName.setText(mDataFiltered.get(position).getUsername());
        password.setText(mDataFiltered.get(position).getPassword());

        return rowView;
    }

    @Override
    public int getCount() {
        return mDataFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new BrandFilter();
    }

    @Override
    public Object getItem(int pos) {
        // Returns null for every position, so item data is reached only through mDataFiltered.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    class BrandFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // Null or empty input restores the whole list. Otherwise the test is a
            // case-insensitive brand prefix: "AB" keeps brand "abc" but not "xab".
            if (constraint != null && constraint.length() != 0) {
                ArrayList<NTMVRAOATAN_Router> result = new ArrayList<>();
                String keyValue = constraint.toString().toUpperCase();
                for (NTMVRAOATAN_Router itemsModel : mData) {
                    if (itemsModel.getBrand().toUpperCase().startsWith(keyValue)) {
                        result.add(itemsModel);
                    }
                }
                filterResults.count = result.size();
                filterResults.values = result;

            } else {
                filterResults.count = mData.size();
                filterResults.values = mData;

            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the result and redraws. For empty input the result is mData itself, so both
            // fields again share one list.
            mDataFiltered = (ArrayList<NTMVRAOATAN_Router>) results.values;
            notifyDataSetChanged();
        }
    }

}
