/*
 * Hosts the signed-in home screen: a toolbar and navigation drawer whose entries open order
 * history, contact and about screens, reload the counter selection fragment, or log out. onCreate
 * wires the toolbar and drawer toggle before the drawer items, then shows CounterSelectionFragment
 * as the first content. Logout takes two steps: a confirmation dialog calls logoutUser, which
 * sends the saved user id through hitApi under the tag "logout", and getResponse handles that tag
 * by clearing the saved login flag and returning to LoginActivity. The user's name in the drawer
 * comes from the profile stored in PreferenceServices, which LoginActivity saves on a successful
 * sign-in.
 */
package com.quanevel.directsales.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quanevel.directsales.Fragments.CounterSelectionFragment;
import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.ApiUrls;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.quanevel.directsales.Utils.Utility;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView userName;
    DrawerLayout drawer;
    LinearLayout orderHistoryLyt, counterSelectionLyt,
            logOutLyt, contactUsLyt, aboutUsLyt;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Counter Selection");
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle needs both the drawer and the toolbar, so those two lookups must run before
        // this call.
        settingDrawerIconsandToggle();
        findIds();
        setFragment(new CounterSelectionFragment(), "counter selection");
    }

    @Override
    public void getResponse(String type, JsonObject response) {
        // Only the "logout" tag is handled here; replies under any other tag are ignored.
        if (type.equalsIgnoreCase("logout")) {
            // The reply must carry a boolean "status". On true, the saved login flag is cleared
            // and the screen switches to LoginActivity; on false, the user stays here and sees a
            // toast.
            if (response.get("status").getAsBoolean()) {
                PreferenceServices.getInstance().saveUserLoginStatus(false);
                navigateToNextScreen(HomeActivity.this, LoginActivity.class, true);
            } else {
                Utility.showToast(HomeActivity.this, "Something went wrong please try again later...");
            }
        }
    }

    private void settingDrawerIconsandToggle() {
        // The keyboard is hidden whenever the drawer finishes opening or closing, so a text field
        // in the fragment does not keep the keyboard up over the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideSoftKeyboard(HomeActivity.this);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                hideSoftKeyboard(HomeActivity.this);
            }
        };
        drawer.addDrawerListener(toggle);
        // Tapping the toolbar's navigation button toggles the start drawer: it closes the drawer
        // if any part is visible and opens it otherwise.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerVisible(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        // Matches the toolbar icon to the drawer's current open or closed state.
        toggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Back on this screen does not simply pop. It asks first: Yes calls finishAffinity, which
        // closes this activity and those below it in the task, and No leaves everything as is.
        Utility.showAlert(HomeActivity.this, "Exit", "Do you want to exit from this app?", "Yes", new AlertCallBack() {
            @Override
            public void yes() {
                finishAffinity();
            }

            @Override
            public void no() {

            }
        });
    }

    private void findIds() {
        orderHistoryLyt = findViewById(R.id.orderHistoryLyt);
        aboutUsLyt = findViewById(R.id.aboutUsLyt);
        logOutLyt = findViewById(R.id.logoutLyt);
        counterSelectionLyt = findViewById(R.id.counterSelectionLyt);
        contactUsLyt = findViewById(R.id.contactusLyt);
        userName = findViewById(R.id.userName);

        orderHistoryLyt.setOnClickListener(this);
        aboutUsLyt.setOnClickListener(this);
        logOutLyt.setOnClickListener(this);
        counterSelectionLyt.setOnClickListener(this);
        contactUsLyt.setOnClickListener(this);

        // Reads the stored profile twice to join the first and last name with a space, so a
        // profile must already be saved before this screen opens.
        userName.setText(PreferenceServices.getInstance().getUserProfile().getF_name() + " " + PreferenceServices.getInstance().getUserProfile().getL_name());
    }

    @Override
    public void onClick(View view) {
        // Every drawer tap closes the drawer first, whichever item was hit.
        drawer.closeDrawers();
        if (view == orderHistoryLyt) {
            Bundle bundle = new Bundle();
            // isFrom = "home" makes OrderHistoryActivity's back action just finish and return here
            // instead of opening HomeActivity again.
            bundle.putString("isFrom", "home");
            navigateToNextScreen(HomeActivity.this, OrderHistoryActivity.class, bundle, false);
        } else if (view == counterSelectionLyt) {
            // A fresh fragment is set each time, under the same tag used in onCreate.
            setFragment(new CounterSelectionFragment(), "counter selection");
        } else if (view == contactUsLyt) {
            navigateToNextScreen(HomeActivity.this, ContactUsActivity.class, false);
        } else if (view == logOutLyt) {
            Utility.showAlert(HomeActivity.this, "Logout", "Do you want to logout from this app?", "Yes", new AlertCallBack() {
                @Override
                public void yes() {
                    logoutUser();
                }

                @Override
                public void no() {

                }
            });
        } else if (view == aboutUsLyt) {
            navigateToNextScreen(HomeActivity.this, AboutusActivity.class, false);
        }
    }

    private void logoutUser() {
        HashMap<String, Object> map = new HashMap<>();
        // The server is told which user to log out by the id from the stored profile.
        map.put("id", PreferenceServices.getInstance().getUserProfile().getId());
        hitApi("logout", true, ApiUrls.logoutUser, map);
    }

}
