/*
 * Shows a searchable list of products, each with its variant rows, and sends the rows the user
 * picked on to order review. onCreate registers on the global event bus, binds the views, requests
 * products for the stored distributor and attaches the search watcher. getResponse fills two
 * name-sorted maps and builds the adapter. allProductsHeaderList keeps every row, while
 * productsHeaderList and keyArray are shared with the adapter and hold the filtered view. Bus
 * events swap changed rows into the full map and refresh the totals bar, and tapping that bar
 * collects every row with a quantity and opens the review screen.
 */
package com.quanevel.directsales.Activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.directsales.Adapters.ProductHeaderAdapter;
import com.quanevel.directsales.Adapters.ProductListAdapter;
import com.quanevel.directsales.EventBus.Events;
import com.quanevel.directsales.EventBus.GlobalBus;
import com.quanevel.directsales.EventBus.RefreshDataModal;
import com.quanevel.directsales.Modals.ProductData;
import com.quanevel.directsales.Modals.ProductModal;
import com.quanevel.directsales.Modals.ProductSelectionData;
import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.ApiUrls;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;

public class ProductListActivity extends BaseActivity implements ProductListAdapter.ReviewOrderInterface, View.OnClickListener {

    EditText searchEdt;
    RecyclerView productSelectionRecycler;
    TextView itemCounts, totalCost;
    LinearLayout bottomLyt;
    ImageView backBtn;

    /**
     * This is the map the adapter displays, sorted by product name. Search rebuilds it from
     * allProductsHeaderList.
     */
    TreeMap<String, ArrayList<ProductSelectionData>> productsHeaderList = new TreeMap<>();
    /**
     * Full, unfiltered set of rows keyed by product name; search rebuilds from it, bus events
     * write into it and the review step reads from it.
     */
    TreeMap<String, ArrayList<ProductSelectionData>> allProductsHeaderList = new TreeMap<>();

    ProductHeaderAdapter productHeaderAdapter;
    /**
     * Sorted keys the adapter reads by position; search clears and refills this same list so the
     * adapter's reference stays valid.
     */
    ArrayList<String> keyArray;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() can return null when the theme has no action bar, so the resulting
        // exception is caught and ignored.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needed for getMessage to receive events; onDestroy unregisters to match.
        GlobalBus.getBus().register(this);
        findIds();

        getProducts();

        searchProducts();
    }

    @Override
    public void getResponse(String apiKey, JsonObject responseData) {

        if (apiKey.equalsIgnoreCase("products")) {
            ProductModal productModal = new Gson().fromJson(responseData, ProductModal.class);
            // Status is compared as the string "true", ignoring case; any other status leaves the
            // list empty and the adapter unset.
            if (productModal.getStatus().equalsIgnoreCase("true")) {

                ArrayList<ProductData> productData = productModal.getData();

                // Price, stock, measurement type and variant are parallel lists read by the same
                // index j, and the price list's size sets the row count, so a product with two
                // prices gives two rows. Quantity-related fields start as "0", and a repeated
                // product name replaces the earlier entry.
                for (int i = 0; i < productData.size(); i++) {
                    ArrayList<ProductSelectionData> arrayList = new ArrayList<>();
                    for (int j = 0; j < productData.get(i).getPrice().size(); j++) {
                        arrayList.add(new ProductSelectionData(productData.get(i).getId(),
                                "", productData.get(i).getProductName(),
                                productData.get(i).getStock().get(j),
                                productData.get(i).getPrice().get(j),
                                productData.get(i).getMeasurementType().get(j),
                                productData.get(i).getVariant().get(j), "", "0", "0",
                                productData.get(i).getProductName()));
                    }
                    // The same list object goes into both maps, so a row replaced in the full map
                    // also shows in the displayed map while no filter is active.
                    productsHeaderList.put(productData.get(i).getProductName(), arrayList);
                    allProductsHeaderList.put(productData.get(i).getProductName(), arrayList);
                }

                // TreeMap key order is alphabetical, so adapter positions follow sorted product
                // names.
                keyArray = new ArrayList<>();
                keyArray.addAll(productsHeaderList.keySet());

                productSelectionRecycler.setLayoutManager(new LinearLayoutManager(ProductListActivity.this));

                productHeaderAdapter = new ProductHeaderAdapter(ProductListActivity.this, productsHeaderList, keyArray);
                productSelectionRecycler.setAdapter(productHeaderAdapter);
            }
        }
    }

    private void findIds() {
        searchEdt = findViewById(R.id.searchEdt);
        productSelectionRecycler = findViewById(R.id.productSelectionRecycler);
        itemCounts = findViewById(R.id.itemCounts);
        totalCost = findViewById(R.id.totalCost);
        bottomLyt = findViewById(R.id.bottomLyt);
        backBtn = findViewById(R.id.backBtn);

        bottomLyt.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void showReviewOrderLyt() {
        setBottomLyt();
    }

    @Override
    public void onClick(View view) {
        // Rows are read from the full map, not the filtered one, so picks hidden by the current
        // search are still sent.
        if (view == bottomLyt) {
            ArrayList<ProductSelectionData> selectionData = new ArrayList<>();
            for (String key : allProductsHeaderList.keySet()) {
                System.out.println("key : " + key);
                for (int i = 0; i < allProductsHeaderList.get(key).size(); i++) {
                    // A row counts as picked only when its quantity is non-null, not empty and not
                    // "0".
                    if (allProductsHeaderList.get(key).get(i).getMyQuantity() != null &&
                            !allProductsHeaderList.get(key).get(i).getMyQuantity().equalsIgnoreCase("") &&
                            !allProductsHeaderList.get(key).get(i).getMyQuantity().equalsIgnoreCase("0")) {
                        selectionData.add(allProductsHeaderList.get(key).get(i));
                    }
                }
            }
            // Shop id and name are forwarded from the intent that opened this screen, and order_id
            // "0" is passed along with the picked rows as a Serializable list.
            Bundle bundle = new Bundle();
            bundle.putString("total_price", totalPrice + "");
            bundle.putString("total_items", totalItems + "");
            bundle.putString("shop_id", getIntent().getStringExtra("shop_id"));
            bundle.putString("shop_name", getIntent().getStringExtra("shop_name"));
            bundle.putString("order_id", "0");
            bundle.putSerializable("data", selectionData);
            navigateToNextScreen(this, OrderReviewActivity.class, bundle, false);
        } else if (view == backBtn) {
            onBackPressed();
        }
    }

    /**
     * For each key, every incoming row with that key replaces the first stored row whose key and
     * variant match, ignoring case. For example, an incoming "Soap"/"100g" row overwrites the
     * stored "Soap"/"100g" row. Incoming rows with no matching key or variant change nothing.
     */
    @Subscribe
    public void getMessage(Events.ActivityActivityData activityData) {

        RefreshDataModal messages = activityData.getMessage();

        ArrayList<ProductSelectionData> productSelectionData = messages.getProductList();
        for (String key : allProductsHeaderList.keySet()) {
            if (key != null) {
                for (int i = 0; i < productSelectionData.size(); i++) {
                    if (productSelectionData.get(i).getKey().equalsIgnoreCase(key)) {
                        for (int j = 0; j < allProductsHeaderList.get(key).size(); j++) {
                            if (allProductsHeaderList.get(key).get(j).getKey().equalsIgnoreCase(productSelectionData.get(i).getKey())
                                    && allProductsHeaderList.get(key).get(j).getVarient().equalsIgnoreCase(productSelectionData.get(i).getVarient())) {
                                allProductsHeaderList.get(key).set(j, productSelectionData.get(i));
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Totals are taken from the event as sent, not recomputed from the rows.
        totalPrice = messages.getTotalPrice();
        totalItems = messages.getTotalItems();
        setBottomLyt();
        // During a search the displayed lists are separate copies, so replaced rows appear there
        // only once the filter is rebuilt.
        productHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * The bar is visible only while totalPrice is nonzero, but both labels are refreshed either
     * way.
     */
    private void setBottomLyt() {
        if (totalPrice != 0) {
            bottomLyt.setVisibility(View.VISIBLE);
        } else {
            bottomLyt.setVisibility(View.GONE);
        }
        totalCost.setText("₹ " + totalPrice);
        itemCounts.setText(totalItems + " ITEMS");
    }

    /**
     * The reply comes back through getResponse under the key "products".
     */
    private void getProducts() {
        HashMap<String, Object> productsJsn = new HashMap<>();
        productsJsn.put("distributor_id", PreferenceServices.getInstance().getUserProfile().getDistributor_id());
        hitApi("products", true, ApiUrls.products, productsJsn);
    }

    private void searchProducts() {

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the products arrive there is no list to filter.
                if (productHeaderAdapter == null) return;
                // The length is checked before trimming, so text of only spaces gives an empty
                // query, and contains("") then keeps every row.
                if (s.toString().length() > 0) {
                    // Keeps rows whose variant or product name contains the trimmed, lower-cased
                    // query and drops keys with no match. For example, "oil" keeps every row of
                    // "Mustard Oil" and removes "Soap" unless one of its variants contains "oil".
                    productsHeaderList.clear();
                    ArrayList<ProductSelectionData> products;
                    for (String key : allProductsHeaderList.keySet()) {
                        products = new ArrayList<>();
                        for (int i = 0; i < allProductsHeaderList.get(key).size(); i++) {
                            if (allProductsHeaderList.get(key).get(i).getVarient()
                                    .toLowerCase().contains(searchEdt.getText().toString().trim().toLowerCase())
                                    || allProductsHeaderList.get(key).get(i).getProductName()
                                    .toLowerCase().contains(searchEdt.getText().toString().trim().toLowerCase())) {
                                products.add(allProductsHeaderList.get(key).get(i));
                            }
                        }

                        if (products.size() > 0) {
                            productsHeaderList.put(key, products);
                        }
                    }
                    // The list is refilled in place rather than replaced because the adapter holds
                    // this reference.
                    keyArray.clear();
                    keyArray.addAll(productsHeaderList.keySet());
                    productHeaderAdapter.notifyDataSetChanged();
                } else {
                    productsHeaderList.clear();
                    // putAll restores the original list objects, so later bus updates show in the
                    // display again.
                    productsHeaderList.putAll(allProductsHeaderList);

                    keyArray.clear();
                    keyArray.addAll(productsHeaderList.keySet());
                    productHeaderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
