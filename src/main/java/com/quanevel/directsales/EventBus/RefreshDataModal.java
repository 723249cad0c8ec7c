package com.quanevel.directsales.EventBus;

import com.quanevel.directsales.Modals.ProductSelectionData;

import java.util.ArrayList;

/**
 * The edited selection and its totals, handed from the review screen back to the product list.
 */
public class RefreshDataModal {

    private int totalPrice;
    private int totalItems;
    private ArrayList<ProductSelectionData> productList;

    public RefreshDataModal(int totalPrice, int totalItems, ArrayList<ProductSelectionData> productList) {
        this.totalPrice = totalPrice;
        this.totalItems = totalItems;
        this.productList = productList;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public ArrayList<ProductSelectionData> getProductList() {
        return productList;
    }
}
