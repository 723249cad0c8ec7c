/*
 * Shows product rows like ProductListAdapter, but keeps the running totals itself in totalItems
 * and totalPrice. These start from the values passed to the constructor. Each click changes those
 * fields and the row's quantity and total strings, then calls notifyItemChanged. It then sends
 * both totals to the host through showReviewOrderLyt. totalItems counts products with a nonzero
 * quantity, and totalPrice adds one unit price per unit.
 */
package com.quanevel.directsales.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.directsales.Modals.ProductSelectionData;
import com.quanevel.directsales.R;

import java.util.ArrayList;

public class ProductSelectionAdapter extends RecyclerView.Adapter<ProductSelectionAdapter.Viewholder>{

    private Context context;
    private ArrayList<ProductSelectionData> list;
    private ReviewOrderInterface reviewOrderInterface;

    /**
     * These running totals exist only in this adapter instance. A new adapter starts from whatever
     * totals its constructor receives.
     */
    private int totalItems = 0;
    private int totalPrice =0;

    /**
     * The starting totals let a new adapter carry on from an earlier selection. For example,
     * passing 2 and 300 makes the first add report 3 items.
     */
    public ProductSelectionAdapter(Context context, ArrayList<ProductSelectionData> list, int totalItems, int totalPrice) {
        this.context= context;
        this.list = list;

        // The context must implement ReviewOrderInterface, or this cast throws ClassCastException.
        reviewOrderInterface = (ReviewOrderInterface) context;

        this.totalItems = totalItems;
        this.totalPrice = totalPrice;

    }

    class Viewholder extends RecyclerView.ViewHolder{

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

        void showBottomLyt(){

            if(reviewOrderInterface!=null){
                // the adapter's running total, not this holder's totalPrice view
                reviewOrderInterface.showReviewOrderLyt(totalItems, ProductSelectionAdapter.this.totalPrice);
            }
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

        // A null, empty or "0" quantity shows the add button. Any other value shows the plus/minus
        // counter.
        if(list.get(position).getMyQuantity()!=null&&(!list.get(position).getMyQuantity().equalsIgnoreCase(""))&&(!list.get(position).getMyQuantity().equalsIgnoreCase("0")))
        {
            holder.addBtn.setVisibility(View.GONE);
            holder.countsLyt.setVisibility(View.VISIBLE);
        }else{
            holder.addBtn.setVisibility(View.VISIBLE);
            holder.countsLyt.setVisibility(View.GONE);
        }

        holder.totalPrice.setText("\u20B9"+list.get(position).getTotalPrice());

        // Joins the variant (first letter upper-cased), the product name and the measurement type.
        // An empty variant makes substring throw.
        holder.productName.setText(""+list.get(position).getVarient().substring(0, 1).toUpperCase()
                +list.get(position).getVarient().substring(1)+" "
                +list.get(position).getProductName()+" "+list.get(position).getMeasurementType());

        holder.counts.setText(list.get(position).getMyQuantity());
        holder.actualPrice.setText("\u20B9"+list.get(position).getPrice());

        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Add counts a new distinct product and one unit of its price, then sets the row
                // to quantity 1.
                totalItems = totalItems+1;
                totalPrice = totalPrice+Integer.parseInt(list.get(position).getPrice());

                list.get(position).setTotalPrice(list.get(position).getPrice());
                list.get(position).setMyQuantity("1");

                notifyItemChanged(position);

                holder.showBottomLyt();

            }
        });

        holder.minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // One unit price is taken off the running total before anything else. For example,
                // quantity 1 and price 40 take 40 off totalPrice and 1 off totalItems, and leave
                // the row at quantity 0 and total 0.
                totalPrice = totalPrice-Integer.parseInt(list.get(position).getPrice());

                int quantity = Integer.parseInt(list.get(position).getMyQuantity());
                quantity--;

                // Only the press that brings the count to zero removes the product from
                // totalItems, undoing the +1 from add.
                if(quantity==0){
                    totalItems = totalItems-1;
                }

                int unitPrice = Integer.parseInt(list.get(position).getPrice());
                int tPrice = Integer.parseInt(list.get(position).getTotalPrice());

                tPrice = tPrice - unitPrice;

                list.get(position).setTotalPrice(""+tPrice);
                list.get(position).setMyQuantity(""+quantity);

                notifyItemChanged(position);
                holder.showBottomLyt();

            }
        });

        holder.plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(list.get(position).getMyQuantity());
                // Plus works only while the quantity is below the parsed stock. At the limit, only
                // the toast is shown and neither the totals nor the row change.
                if(quantity<Integer.parseInt(list.get(position).getStock())){

                    totalPrice = totalPrice+Integer.parseInt(list.get(position).getPrice());

                    quantity++;
                    int unitPrice = Integer.parseInt(list.get(position).getPrice());
                    int tPrice = Integer.parseInt(list.get(position).getTotalPrice());

                    // For example, total 100 with unit price 50 becomes 150 as the quantity goes
                    // from 2 to 3.
                    tPrice = tPrice + unitPrice;

                    list.get(position).setTotalPrice(""+tPrice);
                    list.get(position).setMyQuantity(""+quantity);

                    // The row is redrawn first, and then the updated totals are reported to the
                    // host.
                    notifyItemChanged(position);
                    holder.showBottomLyt();
                }else{
                    Toast.makeText(context, "You can not add more than the stock value.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The host activity implements this and receives the adapter's running totals after every
     * successful add, plus or minus.
     */
    public interface ReviewOrderInterface{
        void showReviewOrderLyt(int totalItems, int totalPrice);
    }

}
