/*
 * Gson model for one order in an order history reply; each field is bound to its JSON key by
 * SerializedName, so the Java names can change without affecting parsing. Plain getters and
 * setters expose the fields, and the setters store the given reference as is.
 */
package com.quanevel.directsales.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderHistoryData {

    /**
     * Expose only matters for Gson instances built to exclude fields lacking it; a plain Gson
     * parses every field here either way.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("shop_id")
    @Expose
    private String shopId;
    @SerializedName("phone_no")
    @Expose
    private String phone_no;
    @SerializedName("payment_method")
    @Expose
    private String payment_method;
    @SerializedName("distributor_id")
    @Expose
    private String distributorId;
    /**
     * Kept as the string received, so callers must parse it before doing arithmetic; a missing key
     * leaves it null.
     */
    @SerializedName("all_total")
    @Expose
    private String allTotal;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("counter_name")
    @Expose
    private String counterName;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    /**
     * Typed Object so any JSON shape is accepted; a plain Gson turns a JSON object into a map, a
     * number into a Double and a JSON null into null.
     */
    @SerializedName("last_order_placed")
    @Expose
    private Object lastOrderPlaced;
    /**
     * Maps each key from the reply to the list of ordered item records under it; Gson builds a
     * HashMap here, so the key order from the JSON is not kept.
     */
    @SerializedName("products")
    @Expose
    private HashMap<String, ArrayList<PlaceOrderDataModal>> products;


    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getAllTotal() {
        return allTotal;
    }

    public void setAllTotal(String allTotal) {
        this.allTotal = allTotal;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Object getLastOrderPlaced() {
        return lastOrderPlaced;
    }

    public void setLastOrderPlaced(Object lastOrderPlaced) {
        this.lastOrderPlaced = lastOrderPlaced;
    }

    public HashMap<String, ArrayList<PlaceOrderDataModal>> getProducts() {
        return products;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through getProducts.
     */
    public void setProducts(HashMap<String, ArrayList<PlaceOrderDataModal>> hashMap) {
        this.products = hashMap;
    }

}
