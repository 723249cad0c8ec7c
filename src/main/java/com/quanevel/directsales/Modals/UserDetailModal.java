package com.quanevel.directsales.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to "login": a status of "true" or "false", a message and the data.
 */
public class UserDetailModal {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserDetailData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserDetailData getData() {
        return data;
    }
}
