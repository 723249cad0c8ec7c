/*
 * Binds an order's line items to rows that show the product name with variant and measurement
 * type, the quantity and the line total; ExpendableListAdapter creates a new instance on each
 * child bind.
 */
package com.quanevel.directsales.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.directsales.Modals.PlaceOrderDataModal;
import com.quanevel.directsales.R;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.Viewholder> {

    /**
     * Kept by reference from the caller; changes to the list appear only after a notify call.
     */
    private ArrayList<PlaceOrderDataModal> productList;
    private Context context;

    public OrderHistoryAdapter(Context context, ArrayList<PlaceOrderDataModal> productList) {
        this.context = context;
        this.productList = productList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row and its
        // layout parameters are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_items, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // Upper-cases the first letter and appends variant and measurement type: name "rice",
        // variant "5" and type "kg" show as "Rice 5 kg". An empty name throws in substring.
        holder.productName.setText(productList.get(position).getProductName().substring(0, 1).toUpperCase() + productList.get(position).getProductName().substring(1) + " " + productList.get(position).getVarient() + " " + productList.get(position).getMeasurementType());
        holder.quantity.setText(productList.get(position).getQuntity() + " QTY");
        holder.totalPrice.setText("₹ " + productList.get(position).getTotal_price());
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {

        TextView productName, quantity, totalPrice;

        Viewholder(@NonNull View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.productName);
            quantity = itemView.findViewById(R.id.quantity);
            totalPrice = itemView.findViewById(R.id.totalPrice);
        }
    }
}
