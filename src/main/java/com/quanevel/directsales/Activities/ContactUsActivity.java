/*
 * Sends a subject and message to the server and closes once the server accepts them. onClick
 * checks that both trimmed fields are non-empty, hides the keyboard and calls contactUs. contactUs
 * adds the stored profile id and sends everything through BaseActivity.hitApi under the request id
 * "contact_us". The reply returns through getResponse, which shows the server's message and
 * finishes the screen when status is true, or a generic toast otherwise.
 */
package com.quanevel.directsales.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.ApiUrls;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.quanevel.directsales.Utils.Utility;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener{

    EditText titleEdt, msgEdt;
    Button submitButton;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must run after super.onCreate, which inflates the layout these lookups need.
        findIds();
    }

    @Override
    public void getResponse(String requestId, JsonObject response) {
        if(requestId.equalsIgnoreCase("contact_us")){
            // Reads the boolean status field; the reply must contain it, since get returns null
            // for a missing key.
            if(response.get("status").getAsBoolean()){
                Utility.showToast(this, response.get("message").getAsString());
                finish();
                overridePendingTransition(0, 0);
            }
            else
                Utility.showToast(this, "Something went wrong please try again later.");
        }
    }

    private void findIds() {
        submitButton = findViewById(R.id.submitButton);
        titleEdt = findViewById(R.id.titleEdt);
        msgEdt = findViewById(R.id.msgEdt);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view==backBtn) {
            finish();
            overridePendingTransition(0, 0);
        }
        else if(view==submitButton){
            // Trimming first means input made only of spaces counts as empty. The title is checked
            // before the message, so only one toast shows at a time.
            if(titleEdt.getText().toString().trim().length()<1)
                Utility.showToast(this, "Please enter title");
            else if(msgEdt.getText().toString().trim().length()<1)
                Utility.showToast(this, "Please enter message");
            else {
                hideSoftKeyboard(this);
                contactUs();
            }
        }
    }

    private void contactUs() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subject", titleEdt.getText().toString().trim());
        params.put("message", msgEdt.getText().toString().trim());
        // The id is read from the profile kept by PreferenceServices, so a profile must be stored
        // before this screen submits.
        params.put("salesmen_id", PreferenceServices.getInstance().getUserProfile().getId());

        // Passing true shows the loader, and getData dismisses it once the reply arrives.
        hitApi("contact_us", true, ApiUrls.contactUs, params);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_contact_us;
    }
}
