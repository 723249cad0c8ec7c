/*
 * Gives each test its own API server on a port the system picks, and points the app's static base
 * URL at it before any screen is built. Helpers drive Robolectric screens the way a user would.
 * await runs the main looper until a condition holds or ten seconds pass. next captures the screen
 * an activity started and builds it. find and row locate views by their exact text. signIn chains
 * login and next, so tests start on the home screen.
 */
package com.quanevel.directsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.directsales.Activities.HomeActivity;
import com.quanevel.directsales.Activities.LoginActivity;
import com.quanevel.directsales.Network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the API server's stand-in on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the seed data is read again, so each test
        // starts from the same state.
        server = new ApiServer(0);
        // A static field read by the app's requests; it has to be set before the first screen
        // sends one.
        ApiClient.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a port where no server listens. */
    protected static void pointAtAClosedPort() throws IOException {
        // Binding port 0 gets a free port, and the try block closes it again, so a request sent
        // there later finds nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiClient.baseUrl = "http://localhost:" + closed.getLocalPort() + "/";
        }
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive. */
    protected static void await(BooleanSupplier condition) {
        // The loop idles first and then checks, so a condition that already holds returns after
        // one drain of the main looper.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The short sleep lets work on other threads, such as the server's handlers,
                // finish between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the activity to start the next screen, checks which, and starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is handed
        // out once.
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The test fails if the activity started a different screen than the caller expects.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // The screen is built from the captured intent, so its extras arrive; setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The list row (an item of a RecyclerView or a list) showing a TextView with exactly this text. */
    protected static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        // The loop above climbs to the direct child of a RecyclerView or AdapterView, which is the
        // whole row; the text must sit inside such a list.
        return view;
    }

    /**
     * Depth-first, in child order, and returns the first match. Only views actually shown count,
     * so rows hidden by a search or a GONE bar are not found, and the whole text must match
     * exactly.
     */
    protected static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    protected static String text(View root, int id) {
        // Takes the first view with the id at or below root, which has to be a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bottom bar's item count and total. */
    protected static String bar(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The two texts are joined by one space, so tests compare a single string such as "2 ITEMS
        // ₹ 390".
        return text(root, R.id.itemCounts) + " " + text(root, R.id.totalCost);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static LoginActivity typeCredentials(String username, String password) {
        // A fresh login screen, with no intent, for every call.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.contactEdt, username);
        type(login, R.id.passwordEdt, password);
        // The click only sends the request; callers wait for its outcome, as signIn does through
        // next.
        login.findViewById(R.id.signInBtn).performClick();
        return login;
    }

    protected static HomeActivity signIn() {
        // These credentials have to match a user in the server's seed data.
        return next(typeCredentials("ravi", "secret1"), HomeActivity.class);
    }

    /** Presses a button of the dialog on screen. */
    protected static void answerDialog(int button) {
        // Idles first so that the dialog has been shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles again so that the button's handler and any work it posts run before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void confirm() {
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }
}
