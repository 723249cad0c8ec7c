/*
 * Shows the products chosen for one shop with their item count and total, lets the list adapter
 * change quantities, and places the order after a confirmation. The order id, shop, totals and
 * product list arrive as intent extras. The adapter reports new totals back through
 * showReviewOrderLyt, which keeps the upload fields and the bottom bar in step. Placing an order
 * groups the product rows by product id into placeOrderMap and sends it through hitApi under
 * "placeOrder"; a true status then opens OrderHistoryActivity tagged as coming from "placeOrder".
 * When order_id is "0", Back posts the current totals and list on GlobalBus instead of asking for
 * confirmation.
 */
package com.quanevel.directsales.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.quanevel.directsales.Adapters.ProductSelectionAdapter;
import com.quanevel.directsales.EventBus.Events;
import com.quanevel.directsales.EventBus.GlobalBus;
import com.quanevel.directsales.EventBus.RefreshDataModal;
import com.quanevel.directsales.Modals.PlaceOrderDataModal;
import com.quanevel.directsales.Modals.ProductSelectionData;
import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.ApiUrls;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.quanevel.directsales.Utils.Utility;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class OrderReviewActivity extends BaseActivity implements ProductSelectionAdapter.ReviewOrderInterface, View.OnClickListener {
    ImageView backBtn;
    RecyclerView orderReviewRecycler;
    TextView itemCounts, totalCost, counterNameTxt;
    ArrayList<ProductSelectionData> productList;
    String shopId, orderId, counterName;
    /**
     * Running totals: they start from the extras and are replaced by every showReviewOrderLyt
     * call, and placeOrder sends totalPrice.
     */
    int totalItems, totalPrice;
    LinearLayout bottomLyt;
    HashMap<String, ArrayList<PlaceOrderDataModal>> placeOrderMap = new HashMap<>();
    /**
     * Distinct product ids found in productList, used only to build placeOrderMap.
     */
    HashSet<String> idMatchingList = new HashSet<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_order_review;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderId = getIntent().getStringExtra("order_id");
        shopId = getIntent().getStringExtra("shop_id");
        counterName = getIntent().getStringExtra("shop_name");
        // total_price and total_items must be whole-number strings; Integer.parseInt throws on
        // anything else, such as "12.5".
        totalPrice = Integer.parseInt(getIntent().getStringExtra("total_price"));
        totalItems = Integer.parseInt(getIntent().getStringExtra("total_items"));
        productList = (ArrayList<ProductSelectionData>) getIntent().getSerializableExtra("data");
        findIds();
    }

    @Override
    public void getResponse(String type, JsonObject response) {
        if (type.equalsIgnoreCase("placeOrder")) {
            // Only a true status moves on; a failed placement leaves the screen as it is, with no
            // message.
            if (response.get("status").getAsBoolean()) {
                Bundle bundle = new Bundle();
                bundle.putString("isFrom", "placeOrder");
                navigateToNextScreen(OrderReviewActivity.this, OrderHistoryActivity.class, bundle, true);
            }
        }
    }

    private void findIds() {
        backBtn = findViewById(R.id.backBtn);
        orderReviewRecycler = findViewById(R.id.orderReviewRecycler);
        itemCounts = findViewById(R.id.itemCounts);
        totalCost = findViewById(R.id.totalCost);
        counterNameTxt = findViewById(R.id.counterNameTxt);
        itemCounts.setText(totalItems + " ITEMS");
        totalCost.setText("₹ " + totalPrice);
        counterNameTxt.setText(counterName);
        ((SimpleItemAnimator)orderReviewRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        orderReviewRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderReviewRecycler.setAdapter(new ProductSelectionAdapter(OrderReviewActivity.this, productList, totalItems, totalPrice));
        bottomLyt = findViewById(R.id.bottomLyt);
        backBtn.setOnClickListener(this);
        bottomLyt.setOnClickListener(this);
    }

    @Override
    public void showReviewOrderLyt(int totalItems, int totalCost) {
        // The place-order bar shows only while the total cost is non-zero; for example, bringing
        // the total to 0 hides it.
        if (totalCost != 0) {
            bottomLyt.setVisibility(View.VISIBLE);
        } else {
            bottomLyt.setVisibility(View.GONE);
        }
        this.totalItems = totalItems;
        this.totalPrice = totalCost;
        this.totalCost.setText("₹ " + totalCost);
        this.itemCounts.setText(totalItems + " ITEMS");
    }

    @Override
    public void onBackPressed() {
        // When order_id is "0", the current totals and list are posted on the bus before the
        // normal back. Any other id asks first, then finishes without posting anything.
        if (orderId.equalsIgnoreCase("0")) {
            sendDataToActivity();
            super.onBackPressed();
        } else {
            Utility.showAlert(this, "Back", "Do you want to get back from this screen?", "Yes", new AlertCallBack() {
                @Override
                public void yes() {
                    finish();
                    overridePendingTransition(0, 0);
                }

                @Override
                public void no() {

                }
            });
        }
    }

    public void sendDataToActivity() {
        // Wraps the current totals and product list in a RefreshDataModal and posts it as an
        // ActivityActivityData event.
        RefreshDataModal refreshDataModal = new RefreshDataModal(totalPrice, totalItems, productList);
        Events.ActivityActivityData fragToActData = new Events.ActivityActivityData(refreshDataModal);
        GlobalBus.getBus().post(fragToActData);
    }

    private void placeOrder() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("distributor_id", PreferenceServices.getInstance().getUserProfile().getDistributor_id());
        map.put("all_total", totalPrice);
        map.put("sales_man_id", PreferenceServices.getInstance().getUserProfile().getId());
        map.put("order_id", orderId);
        map.put("products", placeOrderMap);
        hitApi("placeOrder", true, ApiUrls.placeOrder, map);
    }

    // groups the selected variants by product id before uploading
    private void arrangeDataToUpload() {
        // Step one collects each distinct id; step two gathers every row with that id, compared
        // ignoring case, into one list. For example, rows A(500g), A(1kg) and B(1kg) give A→[500g,
        // 1kg] and B→[1kg].
        for (int i = 0; i < productList.size(); i++) {
            idMatchingList.add(productList.get(i).getId());
        }
        for (String id : idMatchingList) {
            ArrayList<PlaceOrderDataModal> myList = new ArrayList<>();
            for (int i = 0; i < productList.size(); i++) {
                if (id.equalsIgnoreCase(productList.get(i).getId())) {
                    ProductSelectionData data = productList.get(i);
                    // Each entry keeps the variant, chosen quantity, unit price, line total,
                    // measurement type, name and stock.
                    myList.add(new PlaceOrderDataModal(data.getVarient(), data.getMyQuantity(), data.getPrice(), data.getTotalPrice(), data.getMeasurementType(), data.getProductName(), data.getStock()));
                }
            }
            if (myList.size() > 0) {
                placeOrderMap.put(id, myList);
            }
        }
        // The upload starts only after the map is fully built.
        placeOrder();
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            onBackPressed();
        } else if (view == bottomLyt) {
            showOrderPlaceAlert();
        }
    }

    private void showOrderPlaceAlert() {
        // The order is placed only after the user confirms; choosing No sends nothing.
        Utility.showAlert(this, "Order Confirmation", "Do you want to place this order?", "Place order", new AlertCallBack() {
            @Override
            public void yes() {
                arrangeDataToUpload();
            }

            @Override
            public void no() {

            }
        });
    }
}
