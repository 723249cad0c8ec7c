/*
 * Keeps the login flag and the user profile in one private SharedPreferences file, through a
 * singleton that reads a shared static Context. init must be called before any save or get,
 * because getPrefs uses that Context directly. The profile is stored as Gson JSON under one key
 * and rebuilt on read, and commit writes each change synchronously.
 */
package com.quanevel.directsales.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanevel.directsales.Modals.UserDetailData;
import com.google.gson.Gson;

/**
 * @Desc - To store the persistent values
 */

public class PreferenceServices {

    private static PreferenceServices mSingleton = new PreferenceServices();
    private static final String PREFS_NAME = "SharedPref";
    private static Context mContext;

    private PreferenceServices() {
        //empty
    }

    static public PreferenceServices getInstance() {
        return mSingleton;
    }

    static public void init(Context pContext) {
        mContext = pContext;
    }

    public SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserLoginStatus(Boolean status) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("login_status", status);
        editor.commit();
    }

    public Boolean getUserLoginStatus() {
        // Returns false until a login status has been saved.
        return getPrefs().getBoolean("login_status", false);
    }

    public void saveUserProfile(UserDetailData responseObject) {
        SharedPreferences.Editor editor = getPrefs().edit();
        Gson gson = new Gson();
        String json = gson.toJson(responseObject);
        editor.putString("user_details", json);
        editor.commit();
    }


    public UserDetailData getUserProfile() {
        Gson gson = new Gson();
        // With no saved profile the read yields an empty string, and Gson turns that into null, so
        // callers can receive a null profile.
        String json = getPrefs().getString("user_details", "");
        UserDetailData obj = gson.fromJson(json, UserDetailData.class);
        return obj;
    }

    public String getUserImg() {
        return getPrefs().getString("user_img", "");
    }


}
