/*
 * Shows one row per product category, and each row holds a horizontal nested list of that
 * category's products. keyArray sets the order: row n shows keyArray.get(n) and fetches that key's
 * product list from the map. Every bind creates a new ProductListAdapter over the same
 * ProductSelectionData objects, so quantity edits made in a nested row change the map's lists. The
 * row count comes from the map's size, so keyArray needs at least that many entries.
 */
package com.quanevel.directsales.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.quanevel.directsales.Modals.ProductSelectionData;
import com.quanevel.directsales.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class ProductHeaderAdapter extends RecyclerView.Adapter<ProductHeaderAdapter.Viewholder>{

    private Context context;
    private TreeMap<String, ArrayList<ProductSelectionData>> productsHeaderList;
    private ArrayList<ProductSelectionData> productsList;
    private ArrayList<String> keyArray;

    /**
     * productsList is left unset here and is filled in during each bind.
     */
    public ProductHeaderAdapter(Context context, TreeMap<String, ArrayList<ProductSelectionData>> productsHeaderList, ArrayList<String> keyArray) {
        this.context = context;
        this.productsHeaderList = productsHeaderList;
        this.keyArray = keyArray;

    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_header_row, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {

        // Capitalises the first letter of the category key for display. An empty key would throw
        // from substring.
        holder.category_name.setText(keyArray.get(position).substring(0, 1).toUpperCase()
                + keyArray.get(position).substring(1));

        // This field is overwritten on every bind with the current category's list. It holds only
        // the most recently bound category.
        productsList = productsHeaderList.get(keyArray.get(position));

        ((SimpleItemAnimator) holder.productsListRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // Change animations on the nested list are turned off just before this. Without that,
        // notifyItemChanged from a quantity click would cross-fade the row instead of redrawing it
        // in place.
        ProductListAdapter productListAdapter = new ProductListAdapter(context, productsList);

        holder.productsListRecycler.setAdapter(productListAdapter);

    }

    @Override
    public int getItemCount() {
        return productsHeaderList.size();
    }


    /**
     * This is a non-static inner class so it can use the adapter's context when it builds the
     * nested list's layout manager.
     */
    class Viewholder extends RecyclerView.ViewHolder{

        TextView category_name;

        RecyclerView productsListRecycler;
        Viewholder(View itemView) {
            super(itemView);

            category_name = itemView.findViewById(R.id.category_name);

            productsListRecycler = itemView.findViewById(R.id.productsListRecycler);
            // The horizontal layout manager is attached once per holder. Rebinding only swaps the
            // adapter.
            productsListRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
    }
}
