/*
 * Collects a username and password, checks them locally, then sends them with the device's
 * ANDROID_ID to the login endpoint through hitApi under the tag "login". getResponse parses the
 * reply into UserDetailModal. On success it stores the login flag and the returned profile, which
 * HomeActivity and the order screens read, and opens HomeActivity.
 */
package com.quanevel.directsales.Activities;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.quanevel.directsales.Modals.UserDetailModal;
import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.ApiUrls;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.quanevel.directsales.Utils.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText contactEdt, passwordEdt;
    CardView signInBtn;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden inside try/catch, so a missing action bar only logs a stack
        // trace instead of stopping onCreate.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        findIds();
    }

    @Override
    public void getResponse(String type, JsonObject responseJSon) {
        if (type.equalsIgnoreCase("login")) {
            UserDetailModal myModal = new Gson().fromJson(responseJSon, UserDetailModal.class);
            // Status here is compared as text ("true", in any case), not read as a boolean; any
            // other value shows the server's message as a toast.
            if (myModal.getStatus().equalsIgnoreCase("true")){
                PreferenceServices.getInstance().saveUserLoginStatus(true);
                PreferenceServices.getInstance().saveUserProfile(myModal.getData());
                navigateToNextScreen(LoginActivity.this,HomeActivity.class,false);
            }else{
                Utility.showToast(this,myModal.getMessage());
            }
        }
    }

    private void findIds() {
        contactEdt = findViewById(R.id.contactEdt);
        passwordEdt = findViewById(R.id.passwordEdt);
        signInBtn = findViewById(R.id.signInBtn);
        signInBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == signInBtn) {
            // Checks run in order and stop at the first failure: an empty username, then a
            // password under 6 characters. For example, a 5-character password shows the Snackbar
            // and sends nothing.
            if (contactEdt.length() < 1) {
                Snackbar.make(view, "Enter username", Snackbar.LENGTH_SHORT).show();
            } else if (passwordEdt.length() < 6) {
                Snackbar.make(view, "Password should be of minimum 6 digits", Snackbar.LENGTH_SHORT).show();
            } else {
                hitLoginApi();
            }
        }
    }

    private void hitLoginApi() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", contactEdt.getText().toString().trim());
        map.put("password", passwordEdt.getText().toString().trim());
        // ANDROID_ID is sent with the login to identify this device to the server.
        map.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        hitApi("login",true,ApiUrls.login,map);
    }

    @Override
    public void onBackPressed() {
        // Back closes this task's activities rather than returning to an earlier screen.
        finishAffinity();
    }
}
