/*
 * Backs a list view with products. getView fills a row layout's number and name views from the
 * shown list. The filter scans the full list off the main thread, builds a new list of matches,
 * and publishes it by swapping shown and notifying observers. shown starts as the same list object
 * as mProductArrayList, and getCount, getItem and getView all read shown, so a filter changes what
 * the rows show without touching the full list.
 */
package com.evvino.www.onlycodingnottheory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each product's number and name in a row. The filter keeps the products whose name
 * contains the typed text, case ignored, and always filters the full list, so an empty text
 * shows all of them again.
 */
public class MyAdapter extends BaseAdapter implements Filterable {

    Context context;
    /**
     * The full list that every filter pass scans; the constructor keeps the caller's list object
     * itself, not a copy.
     */
    ArrayList<Product> mProductArrayList;
    /**
     * The list the rows come from; publishResults replaces it with a new list and never changes it
     * in place.
     */
    ArrayList<Product> shown;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Lower-casing both the text and each name makes the match ignore case: "pRIME"
            // becomes "prime" and is found in "Prime or Not". An empty text is contained in every
            // name, so every product passes.
            String text = charSequence.toString().toLowerCase();
            ArrayList<Product> found = new ArrayList<>();
            for (Product product : mProductArrayList) {
                if (product.name.toLowerCase().contains(text)) {
                    found.add(product);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread; the cast holds because performFiltering always stores an
            // ArrayList<Product> in values.
            shown = (ArrayList<Product>) filterResults.values;
            // Without this the list view would keep drawing the old row count and rows.
            notifyDataSetChanged();
        }
    };

    public MyAdapter(Context context, ArrayList<Product> mProductArrayList) {
        this.context = context;
        this.mProductArrayList = mProductArrayList;
        this.shown = mProductArrayList;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int i) {
        return shown.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position in the shown list, so the same product can get another id after
        // filtering.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when no recycled view is handed in; a reused row has the same ids, so
            // the two lookups below still find number and name.
            view = LayoutInflater.from(context).inflate(R.layout.row, viewGroup, false);
        }
        Product product = shown.get(i);
        ((TextView) view.findViewById(R.id.number)).setText(String.valueOf(product.number));
        ((TextView) view.findViewById(R.id.name)).setText(product.name);
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
