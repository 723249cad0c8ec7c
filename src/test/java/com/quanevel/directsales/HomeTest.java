/*
 * Robolectric tests of the home screen: its drawer items, the exit question on back and logout.
 * Each test starts from signIn, and confirm accepts the question that is open.
 */
package com.quanevel.directsales;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.quanevel.directsales.Activities.AboutusActivity;
import com.quanevel.directsales.Activities.ContactUsActivity;
import com.quanevel.directsales.Activities.HomeActivity;
import com.quanevel.directsales.Activities.LoginActivity;
import com.quanevel.directsales.Activities.OrderHistoryActivity;
import com.quanevel.directsales.Utils.PreferenceServices;

import org.junit.Test;

public class HomeTest extends ServerTest {

    /**
     * Opens the drawer with no animation, so the item can be clicked at once.
     */
    private static void tapDrawerItem(HomeActivity home, int id) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        home.findViewById(id).performClick();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = signIn();
        // Counter selection is the home screen's first content, found as a fragment by its tag.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("counter selection"));

        // The two arrays pair up by index: tapping items[i] must start screens[i].
        int[] items = {R.id.orderHistoryLyt, R.id.contactusLyt, R.id.aboutUsLyt};
        Class<?>[] screens = {OrderHistoryActivity.class, ContactUsActivity.class, AboutusActivity.class};
        for (int i = 0; i < items.length; i++) {
            tapDrawerItem(home, items[i]);
            next(home, (Class<? extends Activity>) screens[i]);
        }
        // Counter selection starts no activity; it shows the fragment in home again.
        tapDrawerItem(home, R.id.counterSelectionLyt);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("counter selection"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeActivity home = signIn();
        // Back only asks; the screen finishes after the question is accepted.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        confirm();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutConfirmedSignsOutAndOpensLogin() {
        HomeActivity home = signIn();
        tapDrawerItem(home, R.id.logoutLyt);
        confirm();

        // An accepted logout opens login, clears the saved login status and finishes home.
        next(home, LoginActivity.class);
        assertFalse(PreferenceServices.getInstance().getUserLoginStatus());
        assertTrue(home.isFinishing());
    }
}
