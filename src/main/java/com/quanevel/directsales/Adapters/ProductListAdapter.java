/*
 * Shows one category's products, letting the user add an item and then raise or lower its count up
 * to the listed stock. Each click updates two things. One is the quantity and line total strings
 * on the ProductSelectionData. The other is the running totalItems and totalPrice fields on the
 * host BaseActivity, reached by casting the context. totalItems counts products with a nonzero
 * quantity, not units, while totalPrice adds one unit price per unit. After a change, the row is
 * redrawn and the activity is told through ReviewOrderInterface to show its review layout.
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

import com.quanevel.directsales.Activities.BaseActivity;
import com.quanevel.directsales.Modals.ProductSelectionData;
import com.quanevel.directsales.R;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.Viewholder> {

    private Context context;
    private ArrayList<ProductSelectionData> productList;
    private ReviewOrderInterface reviewOrderInterface;

    /**
     * The context must be a BaseActivity that implements ReviewOrderInterface, or the casts throw
     * ClassCastException. A null context leaves the interface null, and showBottomLyt checks for
     * that.
     */
    ProductListAdapter(Context context, ArrayList<ProductSelectionData> productList) {
        this.context = context;
        this.productList = productList;
        reviewOrderInterface = (ReviewOrderInterface) context;
    }

    class Viewholder extends RecyclerView.ViewHolder{

        TextView name, stock, price, totalPrice, plusBtn, counts, minusBtn, addBtn;
        LinearLayout countsLyt;

        Viewholder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            stock = itemView.findViewById(R.id.stock);
            price = itemView.findViewById(R.id.price);
            totalPrice = itemView.findViewById(R.id.totalPrice);
            countsLyt = itemView.findViewById(R.id.countsLyt);
            plusBtn = itemView.findViewById(R.id.plusBtn);
            counts = itemView.findViewById(R.id.counts);
            minusBtn = itemView.findViewById(R.id.minusBtn);
            addBtn = itemView.findViewById(R.id.addBtn);
        }

        /**
         * Works through the adapter's reviewOrderInterface, so the activity reads the totals from
         * its own fields, not from this call.
         */
        void showBottomLyt(){

            if(reviewOrderInterface!=null){
                reviewOrderInterface.showReviewOrderLyt();
            }
        }
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_row, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {

        // A null, empty or "0" quantity counts as not yet added and shows the add button. Any
        // other value shows the counter.
        if(productList.get(position).getMyQuantity()!=null&&(!productList.get(position).getMyQuantity().equalsIgnoreCase(""))&&(!productList.get(position).getMyQuantity().equalsIgnoreCase("0")))
        {
            holder.addBtn.setVisibility(View.GONE);
            holder.countsLyt.setVisibility(View.VISIBLE);
        }else{
            holder.addBtn.setVisibility(View.VISIBLE);
            holder.countsLyt.setVisibility(View.GONE);
        }

        holder.totalPrice.setText("\u20B9 "+productList.get(position).getTotalPrice());

        // Joins the variant (first letter upper-cased), the product name and the measurement type
        // with spaces. For example, "red", "Apple" and "kg" give "Red Apple kg".
        holder.name.setText(""+productList.get(position).getVarient().substring(0, 1).toUpperCase()
                +productList.get(position).getVarient().substring(1)+" "
                +productList.get(position).getProductName()+" "
                +productList.get(position).getMeasurementType());

        holder.price.setText("\u20B9 "+productList.get(position).getPrice());
        // The stock value is padded with three leading spaces.
        holder.stock.setText("   "+productList.get(position).getStock());

        holder.counts.setText(productList.get(position).getMyQuantity());

        // Adding counts one more distinct product and one unit price in the activity totals. The
        // row is then set to quantity 1 with a line total equal to the price.
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((BaseActivity)context).totalItems = ((BaseActivity)context).totalItems+1;
                ((BaseActivity)context).totalPrice = ((BaseActivity)context).totalPrice+Integer.parseInt(productList.get(position).getPrice());

                productList.get(position).setTotalPrice(productList.get(position).getPrice());
                productList.get(position).setMyQuantity("1");

                holder.showBottomLyt();
                notifyItemChanged(position);

            }
        });

        holder.minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity total drops by one unit price on every press. totalItems drops only
                // when this press brings the quantity to zero, which undoes the +1 from add. For
                // example, quantity 1 and price 40 take 40 off totalPrice, 1 off totalItems and
                // leave the row total at 0.
                int quantity = Integer.parseInt(productList.get(position).getMyQuantity());
                ((BaseActivity)context).totalPrice = ((BaseActivity)context).totalPrice-Integer.parseInt(productList.get(position).getPrice());

                quantity--;

                if(quantity==0){
                    ((BaseActivity)context).totalItems = ((BaseActivity)context).totalItems-1;
                }

                int unitPrice = Integer.parseInt(productList.get(position).getPrice());
                int tPrice = Integer.parseInt(productList.get(position).getTotalPrice());

                tPrice = tPrice - unitPrice;

                productList.get(position).setTotalPrice(""+tPrice);
                productList.get(position).setMyQuantity(""+quantity);

                // The row's views are updated directly here, and notifyItemChanged below rebinds
                // the row from the same data as well.
                holder.totalPrice.setText("\u20B9 "+tPrice);
                holder.counts.setText(""+quantity);

                // At zero the row goes back to the add button, matching what onBindViewHolder
                // shows for "0".
                if(quantity==0){
                    holder.addBtn.setVisibility(View.VISIBLE);
                    holder.countsLyt.setVisibility(View.GONE);
                }

                holder.showBottomLyt();

                notifyItemChanged(position);
            }
        });

        holder.plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(productList.get(position).getMyQuantity());
                // Stock is parsed as an integer, and plus works only while the quantity is below
                // it. With stock "3" and quantity 3, only the toast is shown and no total changes.
                if(quantity<Integer.parseInt(productList.get(position).getStock())){

                    ((BaseActivity)context).totalPrice = ((BaseActivity)context).totalPrice+Integer.parseInt(productList.get(position).getPrice());

                    quantity++;

                    int unitPrice = Integer.parseInt(productList.get(position).getPrice());
                    int tPrice = Integer.parseInt(productList.get(position).getTotalPrice());

                    // The line total grows by one unit price. For example, total 80 with price 40
                    // becomes 120 at quantity 3.
                    tPrice = tPrice + unitPrice;

                    productList.get(position).setTotalPrice(""+tPrice);
                    productList.get(position).setMyQuantity(""+quantity);

                    holder.showBottomLyt();
                    notifyItemChanged(position);
                }else{
                    Toast.makeText(context, "You can not add more than the stock value.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * The host activity implements this. It is called after every successful add, plus or minus so
     * the activity can show its review-order layout.
     */
    public interface ReviewOrderInterface{
        void showReviewOrderLyt();
    }
}
