/*
 * Gson fills this from the data object of a login response; each field name repeats its JSON key,
 * and with no setters the values change only through deserialization. The same annotations drive
 * writing, so storing it as JSON and reading it back keeps every field.
 */
package com.quanevel.directsales.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in salesman and the distributor he sells for. It is kept as JSON in the preferences.
 */
public class UserDetailData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("f_name")
    @Expose
    private String f_name;
    @SerializedName("l_name")
    @Expose
    private String l_name;
    /**
     * Held as text; after the test sign-in the stored profile returns "1" here, so compare it as a
     * string, not as a number.
     */
    @SerializedName("distributor_id")
    @Expose
    private String distributor_id;
    @SerializedName("distributor_name")
    @Expose
    private String distributor_name;
    @SerializedName("distributor_phone")
    @Expose
    private String distributor_phone;
    @SerializedName("distributor_address")
    @Expose
    private String distributor_address;

    public String getId() {
        return id;
    }

    public String getF_name() {
        return f_name;
    }

    public String getL_name() {
        return l_name;
    }

    public String getDistributor_id() {
        return distributor_id;
    }

    public String getDistributor_name() {
        return distributor_name;
    }

    public String getDistributor_phone() {
        return distributor_phone;
    }

    public String getDistributor_address() {
        return distributor_address;
    }
}
