/*
 * Shows a web page inside a full-screen WebView with a loading dialog, and keeps link taps and the
 * back key inside that page's history. onCreate lets BaseActivity inflate the layout first, then
 * hides the action bar, wires the back button and calls setWebView. setWebView starts the load,
 * shows the dialog in the inherited progressHUD field and installs a client that dismisses it when
 * a page finishes. No request goes through BaseActivity's API helpers, so getResponse has nothing
 * to handle.
 */
package com.quanevel.directsales.Activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.ProgressHUD;
import com.google.gson.JsonObject;

public class AboutusActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme has no action bar, and the exception
        // that follows is caught so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These lookups need the layout that super.onCreate has already set.
        webView = findViewById(R.id.webView);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        setWebView();
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            finish();
            // Passing zero for both animations turns off the exit transition.
            overridePendingTransition(0, 0);
        }
    }

    private void setWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://company-site.example/");

        // The dialog is kept in the field inherited from BaseActivity so that onPageFinished can
        // reach it and dismiss it.
        progressHUD = ProgressHUD.show(this, "Please Wait...", false, false, null);

        // Setting the WebViewClient
        webView.setWebViewClient(new WebViewClient() {

            // Keep navigation inside this web view
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView that the load was handled here, so the URL is
                // not passed to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismissing progress dialog after url is loaded
                if (progressHUD != null && progressHUD.isShowing()) {
                    progressHUD.dismiss();
                }
            }
        });
    }

    // Back key goes back in the web view history when possible
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Performing system action when backpress pressed
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_aboutus;
    }

    /**
     * Left empty because this screen never calls the hitApi helpers.
     */
    @Override
    public void getResponse(String requestId, JsonObject response) {

    }
}
