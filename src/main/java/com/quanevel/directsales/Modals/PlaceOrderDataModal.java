/*
 * Gson maps each field to the JSON key in its SerializedName, so a Java field name may differ from
 * its key: renaming a field leaves the wire format alone, but changing an annotation changes it.
 * Every value, numbers included, is held as text, and with no setters the object is filled once,
 * by the constructor or by Gson.
 */
package com.quanevel.directsales.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ordered line: sent in the "products" map of a placed order and read back from the order
 * history.
 */
public class PlaceOrderDataModal {

    @SerializedName("variant")
    @Expose
    private String varient;
    @SerializedName("quantity")
    @Expose
    private String quntity;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("total_price")
    @Expose
    private String total_price;
    @SerializedName("measurement_type")
    @Expose
    private String measurementType;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("stock")
    @Expose
    private String stock;

    /**
     * Takes seven positional strings in field order; swapped arguments still compile, so callers
     * must keep that order. total_price is stored as given and is not worked out from quantity and
     * price.
     */
    public PlaceOrderDataModal(String varient, String quntity, String price, String total_price, String measurementType, String productName, String stock) {
        this.varient = varient;
        this.quntity = quntity;
        this.price = price;
        this.total_price = total_price;
        this.measurementType = measurementType;
        this.productName = productName;
        this.stock = stock;
    }

    public String getVarient() {
        return varient;
    }

    public String getQuntity() {
        return quntity;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public String getProductName() {
        return productName;
    }

    public String getStock() {
        return stock;
    }
}
