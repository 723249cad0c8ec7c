package com.quanevel.directsales.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shop counter of the distributor. lastOrderPlaced is null for a shop with no order yet, else its
 * "yyyy-MM-dd HH:mm:ss" text.
 */
public class ShopsData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("counter_name")
    @Expose
    private String counterName;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("last_order_placed")
    @Expose
    private Object lastOrderPlaced;

    public String getId() {
        return id;
    }

    public String getCounterName() {
        return counterName;
    }

    public String getShopName() {
        return shopName;
    }

    public Object getLastOrderPlaced() {
        return lastOrderPlaced;
    }
}
