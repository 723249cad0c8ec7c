/*
 * Gson fills this from one entry of a products response; with no setters and only the implicit
 * constructor, the fields change only through deserialization. Every number, price and stock
 * included, arrives as text.
 */
package com.quanevel.directsales.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A product with its variants: the lists hold one entry per variant, at the same index.
 */
public class ProductData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * Nothing here checks that the four lists have the same length, so code that reads one index
     * across all of them must guard it. Each getter returns the held list itself, so changing that
     * list changes this product.
     */
    @SerializedName("variant")
    @Expose
    private ArrayList<String> variant;
    @SerializedName("price")
    @Expose
    private ArrayList<String> price;
    @SerializedName("stock")
    @Expose
    private ArrayList<String> stock;
    @SerializedName("measurement_type")
    @Expose
    private ArrayList<String> measurementType;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public ArrayList<String> getVariant() {
        return variant;
    }

    public ArrayList<String> getPrice() {
        return price;
    }

    public ArrayList<String> getStock() {
        return stock;
    }

    public ArrayList<String> getMeasurementType() {
        return measurementType;
    }
}
