/*
 * Shows product rows from a list of ProductSelectionData, each with a name, unit price and line
 * total, plus either an add button or a plus/minus counter. Quantity and line total are stored as
 * strings on each data object. The click handlers parse these strings, change them by one unit
 * price and write them back. Each handler then calls notifyItemChanged, so onBindViewHolder
 * redraws the row from the updated object. No running order totals are kept or reported here.
 */
package com.quanevel.directsales.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.directsales.Modals.ProductSelectionData;
import com.quanevel.directsales.R;

import java.util.ArrayList;

public class OrderReviewAdapter extends RecyclerView.Adapter<OrderReviewAdapter.Viewholder>{

    private Context context;
    private ArrayList<ProductSelectionData> list;

    /**
     * Only the reference to the list is kept, so quantity and total changes made here are visible
     * to any other holder of the same list.
     */
    public OrderReviewAdapter(Context context, ArrayList<ProductSelectionData> list) {
        this.context= context;
        this.list = list;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding a recycled row doesn't
     * search the view tree again.
     */
    public class Viewholder extends RecyclerView.ViewHolder{

        TextView productName, actualPrice, plusBtn, counts, minusBtn, addBtn, totalPrice;
        LinearLayout countsLyt;

        Viewholder(@NonNull View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.productName);
            actualPrice = itemView.findViewById(R.id.actualPrice);
            countsLyt = itemView.findViewById(R.id.countsLyt);
            plusBtn = itemView.findViewById(R.id.plusBtn);
            counts = itemView.findViewById(R.id.counts);
            minusBtn = itemView.findViewById(R.id.minusBtn);
            addBtn = itemView.findViewById(R.id.addBtn);
            totalPrice = itemView.findViewById(R.id.totalPrice);
        }
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_selection_row, parent, false);
        return new Viewholder(view);
    }


    @Override
    public void onBindViewHolder(Viewholder holder, int position) {

        // The row's mode comes from the quantity. A quantity of "0" shows the add button;
        // anything else shows the count controls.
        if(list.get(position).getMyQuantity().equalsIgnoreCase("0"))
        {
            holder.addBtn.setVisibility(View.VISIBLE);
            holder.countsLyt.setVisibility(View.GONE);
        }else
        {
            holder.addBtn.setVisibility(View.GONE);
            holder.countsLyt.setVisibility(View.VISIBLE);
        }

        // The prefix is the rupee sign with no space, and the total string is shown exactly as
        // stored.
        holder.totalPrice.setText("\u20B9" +list.get(position).getTotalPrice());

        // Upper-cases only the first character and leaves the rest as stored. An empty product
        // name makes substring(0, 1) throw StringIndexOutOfBoundsException.
        holder.productName.setText(list.get(position).getProductName().substring(0, 1).toUpperCase()
                + list.get(position).getProductName().substring(1));
        holder.counts.setText(list.get(position).getMyQuantity());
        holder.actualPrice.setText("\u20B9"+list.get(position).getPrice());

        // These listeners are replaced on every bind and use the position from that bind.
        // notifyItemChanged re-runs this method, so the row's listeners are rebuilt after each
        // click.
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adding always starts at one unit, so the line total is copied from the unit
                // price. For example, price "120" gives total "120" and quantity "1".
                list.get(position).setTotalPrice(list.get(position).getPrice());
                list.get(position).setMyQuantity("1");

                notifyItemChanged(position);
            }
        });

        holder.minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(list.get(position).getMyQuantity());
                // Pressing minus at zero changes nothing, so quantity and total never drop below
                // zero here.
                if (quantity == 0) return;

                quantity--;

                // Both strings must be plain integers. A value such as "49.50" makes parseInt
                // throw NumberFormatException.
                int unitPrice = Integer.parseInt(list.get(position).getPrice());
                int tPrice = Integer.parseInt(list.get(position).getTotalPrice());

                // The total is reduced by one unit price rather than recomputed. For example,
                // quantity 2, price 50 and total 100 become quantity 1 and total 50.
                tPrice = tPrice - unitPrice;

                list.get(position).setTotalPrice(""+tPrice);
                list.get(position).setMyQuantity(""+quantity);

                notifyItemChanged(position);
            }
        });

        holder.plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing limits the count here. For example, quantity 1, price 50 and total 50
                // become quantity 2 and total 100.
                int quantity = Integer.parseInt(list.get(position).getMyQuantity());

                    quantity++;
                    int unitPrice = Integer.parseInt(list.get(position).getPrice());
                    int tPrice = Integer.parseInt(list.get(position).getTotalPrice());

                    tPrice = tPrice + unitPrice;

                    list.get(position).setTotalPrice(""+tPrice);
                    list.get(position).setMyQuantity(""+quantity);

                    notifyItemChanged(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return 0;
    }

}
