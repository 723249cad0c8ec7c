package com.quanevel.directsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevel.directsales.Activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private String snackbarAfterSignIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.contactEdt)).setText(username);
        ((EditText) login.findViewById(R.id.passwordEdt)).setText(password);
        login.findViewById(R.id.signInBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = login.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void emptyUsernameAndShortPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Enter username", snackbarAfterSignIn(login, "", "secret1"));

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Password should be of minimum 6 digits", snackbarAfterSignIn(login, "ravi", "12345"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
