/*
 * Shows the signed-in salesman's orders in an expandable list, lets the user sort them by last
 * update or by shop name, and forwards cancel, reorder and delete actions from the list adapter to
 * the server. The history request is sent from onCreate; when its reply arrives, getResponse
 * builds the adapter and only then the sorting spinner. Cancel, reorder and delete come in through
 * the CancelOrReorderInterface callback. That callback stores the row position and target status
 * in fields, so getResponse can update or remove that row once the server confirms. Back either
 * finishes or opens HomeActivity, depending on the isFrom extra.
 */
package com.quanevel.directsales.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.quanevel.directsales.Adapters.ExpendableListAdapter;
import com.quanevel.directsales.Modals.OrderHistoryData;
import com.quanevel.directsales.Modals.OrderHistoryModal;
import com.quanevel.directsales.Modals.ProductSelectionModal;
import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.ApiUrls;
import com.quanevel.directsales.Utils.Constants;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.quanevel.directsales.Utils.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class OrderHistoryActivity extends BaseActivity implements View.OnClickListener, ExpendableListAdapter.CancelOrReorderInterface {
    private Spinner sortingSpinner;
    private ExpandableListView expendableListView;
    private ExpendableListAdapter expendableListAdapter;
    private HashMap<String, ArrayList<ProductSelectionModal>> map = new HashMap<>();
    /**
     * -1 means no group has been expanded yet, so the first expansion collapses nothing.
     */
    private int lastExpandedPosition = -1;
    private ImageView backBtn;
    private ArrayList<OrderHistoryData> orderHistoryList = new ArrayList<>();
    /**
     * Row index and status of the most recent cancel, reorder or delete request. getResponse
     * applies the reply to this row, so both must be set before hitApi is called.
     */
    private int position = 0;
    private String status = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_order_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        findIds();
        getOrderHistory();
        // keep only one order expanded at a time
        expendableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, with group 2 open, expanding group 5 collapses group 2 and records
                // 5; expanding the group already recorded collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expendableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
    }

    @Override
    public void getResponse(String type, JsonObject response) {
        if (type.equalsIgnoreCase("orderHistory")) {
            OrderHistoryModal myModal = new Gson().fromJson(response, OrderHistoryModal.class);
            // On any status other than "true", the list and spinner are left untouched and no
            // message is shown.
            if (myModal.getStatus().equalsIgnoreCase("true")) {
                orderHistoryList = myModal.getData();
                expendableListAdapter = new ExpendableListAdapter(this, orderHistoryList);
                expendableListView.setAdapter(expendableListAdapter);
                // The spinner is set up only after the adapter exists, because its selection
                // handler calls notifyDataSetChanged on that adapter.
                setSpinnerAdapter();
            }
        } else if (type.equalsIgnoreCase("cancelOrReorder")) {
            if (response.get("status").getAsBoolean()) {
                // Updates the stored row locally with the status chosen in cancelOrReorder instead
                // of fetching the list again.
                orderHistoryList.get(position).setStatus(status);
                expendableListAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(OrderHistoryActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
            }
        } else if (type.equalsIgnoreCase("deleteOrder")) {
            if (response.get("status").getAsBoolean()) {
                // Removes the row at the stored position, so the indexes of later rows shift down
                // by one.
                orderHistoryList.remove(position);
                expendableListAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(OrderHistoryActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void findIds() {
        sortingSpinner = findViewById(R.id.sortingSpinner);
        expendableListView = findViewById(R.id.expendableListView);
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
    }

    private void getOrderHistory() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sales_man_id", PreferenceServices.getInstance().getUserProfile().getId());
        hitApi("orderHistory", true, ApiUrls.orderHistory, map);
    }

    @Override
    public void onBackPressed() {
        // The null check comes first, so an intent without the extra falls to the else branch.
        // "home" means this screen just finishes with no transition animation; any other source,
        // such as "placeOrder", opens HomeActivity instead.
        if (getIntent().getStringExtra("isFrom") != null && getIntent().getStringExtra("isFrom").equalsIgnoreCase("home")) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            navigateToNextScreen(OrderHistoryActivity.this, HomeActivity.class, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            onBackPressed();
        }
    }

    @Override
    public void cancelOrReorder(int position, String status) {
        this.position = position;
        HashMap<String, Object> map = new HashMap<>();
        // Every request carries the order id, and the action string picks the rest. "cancel" adds
        // CANCELLED, "delete" sends only the id after a confirmation, and any other value is
        // treated as a reorder with PLACED.
        map.put("id", orderHistoryList.get(position).getId());
        if (status.equalsIgnoreCase("cancel")) {
            map.put("status", Constants.CANCELLED);
            this.status = Constants.CANCELLED;
            map.put("id", orderHistoryList.get(position).getId());
            hitApi("cancelOrReorder", true, ApiUrls.cancelOrReorder, map);
        } else if (status.equalsIgnoreCase("delete")) {
            Utility.showAlert(this, "Delete Order", "Do you want to delete this order?", "Yes", new AlertCallBack() {
                @Override
                public void yes() {
                    hitApi("deleteOrder", true, ApiUrls.deleteOrder, map);
                }

                @Override
                public void no() {

                }
            });
        } else {
            map.put("status", Constants.PLACED);
            this.status = Constants.PLACED;
            hitApi("cancelOrReorder", true, ApiUrls.cancelOrReorder, map);
        }
    }

    private void sortOrders(String sortingType) {
        Collections.sort(orderHistoryList, new Comparator<OrderHistoryData>() {
            @Override
            public int compare(OrderHistoryData data1, OrderHistoryData data2) {
                // Date order puts the newest first, because the second order's time is compared
                // with the first's: an order updated later sorts above one updated earlier.
                if (sortingType.equalsIgnoreCase("date")) {
                    return getDate(data2.getUpdatedAt()).compareTo(getDate(data1.getUpdatedAt()));
                } else {
                    // Shop names sort from A to Z ignoring case, so "apex" comes before "Bazaar".
                    return data1.getShopName().compareToIgnoreCase(data2.getShopName());
                }
            }
        });
    }

    /**
     * Parses the server's "yyyy-MM-dd HH:mm:ss" text with a new formatter on each call, and
     * returns null if parsing fails.
     */
    private Date getDate(String inputDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(inputDate);
            System.out.println(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    private void setSpinnerAdapter() {
        ArrayList<String> sortingList = new ArrayList<>();
        sortingList.add("By Date");
        sortingList.add("By Shop Name");
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(OrderHistoryActivity.this, R.layout.spinner_item, sortingList);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        sortingSpinner.setAdapter(spinnerAdapter);
        sortingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is "By Date" and 1 is "By Shop Name", matching the order in which the
                // items were added above.
                if (position == 0) {
                    sortOrders("date");
                } else {
                    sortOrders("name");
                }
                expendableListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
