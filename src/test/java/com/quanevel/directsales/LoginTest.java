/*
 * Robolectric tests of sign-in: a good login against the test server, a refused password, an
 * unreachable server, and input checks that stop before any request. Server answers arrive
 * asynchronously, so those tests wait for a toast before asserting.
 */
package com.quanevel.directsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.quanevel.directsales.Activities.HomeActivity;
import com.quanevel.directsales.Activities.LoginActivity;
import com.quanevel.directsales.Utils.PreferenceServices;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class LoginTest extends ServerTest {

    @Test
    public void goodCredentialsSaveTheProfileAndOpenHomeWithTheName() {
        HomeActivity home = signIn();

        assertTrue(PreferenceServices.getInstance().getUserLoginStatus());
        // The profile is saved with the login and read back here from preferences.
        assertEquals("1", PreferenceServices.getInstance().getUserProfile().getDistributor_id());
        // The drawer header's userName shows the profile's first and last names joined by a space.
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.nav_view).findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() {
        LoginActivity login = typeCredentials("ravi", "wrong-password");

        // The toast shows the server's own failure message; no screen starts and the login status
        // stays unset.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(PreferenceServices.getInstance().getUserLoginStatus());
    }

    @Test
    public void anUnreachableServerToastsAndClosesTheProgressDialog() throws Exception {
        // With requests pointed at a closed port, the call fails before any answer comes, and the
        // failure path must both toast a generic message and dismiss the progress dialog.
        pointAtAClosedPort();
        LoginActivity login = typeCredentials("ravi", "secret1");

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong..", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Validation errors appear in a Material snackbar, not a toast; after the main looper is
     * idled, the snackbar's text view is read from the window's decor view.
     */
    private String snackbarAfterSignIn(String username, String password) {
        LoginActivity login = typeCredentials(username, password);
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = login.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void emptyUsernameAndShortPasswordAreRefusedBeforeAnyRequest() {
        assertEquals("Enter username", snackbarAfterSignIn("", "secret1"));
        // A five-character password is one short of the minimum of six.
        assertEquals("Password should be of minimum 6 digits", snackbarAfterSignIn("ravi", "12345"));
        // hitApi shows its progress dialog before every request
        assertNull(ShadowDialog.getLatestDialog());
    }
}
