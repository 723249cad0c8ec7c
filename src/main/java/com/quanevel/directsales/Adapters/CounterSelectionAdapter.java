/*
 * Binds shop records into rows showing the counter name, the shop name in capitals, an initials
 * badge and, when present, the last order date. Tapping a row opens ProductListActivity with the
 * shop id and counter name. The context is cast to BaseActivity both for navigation and for date
 * formatting, so it must be one.
 */
package com.quanevel.directsales.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.directsales.Activities.BaseActivity;
import com.quanevel.directsales.Activities.ProductListActivity;
import com.quanevel.directsales.Modals.ShopsData;
import com.quanevel.directsales.R;

import java.util.ArrayList;

public class CounterSelectionAdapter extends RecyclerView.Adapter<CounterSelectionAdapter.Viewholder> {
    private ArrayList<ShopsData> list;
    private Context context;

    public CounterSelectionAdapter(Context context, ArrayList<ShopsData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Here we inflate our view that will be used on the item.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.counter_selection_row, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {

        holder.mainLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", list.get(position).getId());
                // Only the first letter is upper-cased and the rest is kept as is; an empty
                // counter name throws at substring(0, 1).
                bundle.putString("shop_name", list.get(position).getCounterName().substring(0, 1).toUpperCase() + list.get(position).getCounterName().substring(1));
                ((BaseActivity) context).navigateToNextScreen(context, ProductListActivity.class, bundle, false);
            }
        });

        holder.counterName.setText(list.get(position).getCounterName().substring(0, 1).toUpperCase() + list.get(position).getCounterName().substring(1));
        // Both parts are upper-cased, so the whole shop name shows in capitals.
        holder.shopKeeperName.setText(list.get(position).getShopName().substring(0, 1).toUpperCase() + list.get(position).getShopName().substring(1).toUpperCase());

        String lastName = "";
        // Splits at the first space only. "ravi kumar" gives "RK", while "ravi k" (second part one
        // character) and "ravi" both give "R".
        String[] str = list.get(position).getShopName().split(" ", 2);

        if (str.length == 2) {
            lastName = str[1];
        }
        String firstName = str[0];

        if (lastName != null && lastName.length() > 1) {
            holder.userName.setText(firstName.substring(0, 1).toUpperCase() + lastName.substring(0, 1).toUpperCase());
        } else {
            holder.userName.setText(list.get(position).getShopName().substring(0, 1).toUpperCase());
        }

        // The row appears only for a non-null date, which is formatted by BaseActivity and colored
        // with an HTML font tag.
        if (list.get(position).getLastOrderPlaced() != null) {
            holder.lastOrderPlacesLyt.setVisibility(View.VISIBLE);
            String lastOrder = "Last Order <font color='#5e72e3'>" + ((BaseActivity) context).formatDate(list.get(position).getLastOrderPlaced().toString()) + "</font>";
            holder.lastOrderPlaced.setText(Html.fromHtml(lastOrder));
        } else {
            holder.lastOrderPlacesLyt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        TextView userName, counterName, shopKeeperName, lastOrderPlaced;
        LinearLayout mainLyt, lastOrderPlacesLyt;

        Viewholder(View itemView) {
            super(itemView);
            mainLyt = itemView.findViewById(R.id.mainLyt);
            lastOrderPlacesLyt = itemView.findViewById(R.id.lastOrderPlacesLyt);
            userName = itemView.findViewById(R.id.userName);
            counterName = itemView.findViewById(R.id.counterName);
            shopKeeperName = itemView.findViewById(R.id.shopKeeperName);
            lastOrderPlaced = itemView.findViewById(R.id.lastOrderPlaced);
        }
    }
}
