package com.quanevel.directsales.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The server's answer to "shops": a status of "true" or "false" and the data.
 */
public class ShopsModal {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private ArrayList<ShopsData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<ShopsData> getData() {
        return data;
    }
}
