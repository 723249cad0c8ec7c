/*
 * Shows a splash screen for three seconds, then opens the home screen if the stored login status
 * is set, or the login screen if not.
 */
package com.quanevel.directsales.Activities;

import android.os.Bundle;
import android.os.Handler;

import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.google.gson.JsonObject;

public class SplashActivity extends BaseActivity {

    private Handler handler;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_splash;
    }

    /**
     * Left empty because this screen sends no API request of its own.
     */
    @Override
    public void getResponse(String apiKey, JsonObject responseData) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created on the main thread in onCreate, so the delayed runnable runs there too.
        handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if (PreferenceServices.getInstance().getUserLoginStatus()) {
                    navigateToNextScreen(SplashActivity.this, HomeActivity.class, true);
                } else {
                    navigateToNextScreen(SplashActivity.this, LoginActivity.class, true);
                }
            }
        };
        // Delay is 3000 ms.
        handler.postDelayed(r, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
    }
}
