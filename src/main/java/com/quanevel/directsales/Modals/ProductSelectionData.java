package com.quanevel.directsales.Modals;

import java.io.Serializable;

/**
 * One variant row of a product as the salesman picks it. Quantity and total price are kept as
 * strings of whole numbers. key is the product name the row is grouped under. It travels between
 * screens in a Bundle, hence Serializable.
 */
public class ProductSelectionData implements Serializable {

    private String id;
    private String productName;
    private String stock;
    private String price;
    private String measurementType;
    private String varient;
    private String totalPrice;
    private String myQuantity;
    private String key;

    /**
     * variantId and image are sent empty by every caller and are not kept.
     */
    public ProductSelectionData(String id, String variantId, String productName, String stock, String price,
                                String measurementType, String varient, String image, String totalPrice,
                                String myQuantity, String key) {
        this.id = id;
        this.productName = productName;
        this.stock = stock;
        this.price = price;
        this.measurementType = measurementType;
        this.varient = varient;
        this.totalPrice = totalPrice;
        this.myQuantity = myQuantity;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getStock() {
        return stock;
    }

    public String getPrice() {
        return price;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public String getVarient() {
        return varient;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMyQuantity() {
        return myQuantity;
    }

    public void setMyQuantity(String myQuantity) {
        this.myQuantity = myQuantity;
    }

    public String getKey() {
        return key;
    }
}
