/*
 * Robolectric tests of the contact and about screens, each reached from the home drawer after
 * signIn. The contact tests check both the screen's toast and what the test server recorded in its
 * contacts list; the about test drives the WebView's history with back key events.
 */
package com.quanevel.directsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.quanevel.directsales.Activities.AboutusActivity;
import com.quanevel.directsales.Activities.ContactUsActivity;
import com.quanevel.directsales.Activities.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContactAboutTest extends ServerTest {

    /**
     * Signs in, taps the contact item on the home screen and returns the screen that tap started.
     */
    private static ContactUsActivity openContactUs() {
        HomeActivity home = signIn();
        home.findViewById(R.id.contactusLyt).performClick();
        return next(home, ContactUsActivity.class);
    }

    @Test
    public void contactMessageIsSentAndTheScreenCloses() {
        ContactUsActivity contact = openContactUs();
        type(contact, R.id.titleEdt, "Late delivery");
        type(contact, R.id.msgEdt, "The oil came two days late.");
        contact.findViewById(R.id.submitButton).performClick();

        // Sending goes out to the test server, so the toast and the stored record are read only
        // after the screen has finished.
        await(contact::isFinishing);
        assertEquals("Thank you, we will get back to you soon.", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.state().getAsJsonArray("contacts").get(0).getAsJsonObject();
        assertEquals("Late delivery", sent.get("subject").getAsString());
        // salesmen_id is expected to be 7 for the signed-in test user.
        assertEquals("7", sent.get("salesmen_id").getAsString());
    }

    @Test
    public void emptyTitleOrMessageIsRefused() {
        ContactUsActivity contact = openContactUs();
        type(contact, R.id.msgEdt, "Some message");
        contact.findViewById(R.id.submitButton).performClick();
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());

        type(contact, R.id.titleEdt, "A title");
        // A message of spaces only is refused like an empty one, so the check trims the text
        // before testing it for emptiness.
        type(contact, R.id.msgEdt, "  ");
        contact.findViewById(R.id.submitButton).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());
        // Neither refusal finishes the screen or reaches the server: the contacts list stays
        // empty.
        assertEquals(0, server.state().getAsJsonArray("contacts").size());
    }

    /**
     * Sends a whole key press, down then up, through dispatchKeyEvent, so the key passes through
     * the screen's key handling as a real press would.
     */
    private static void pressBack(AboutusActivity about) {
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aboutUsShowsTheCompanyPageAndBackGoesBackInItsHistory() {
        HomeActivity home = signIn();
        home.findViewById(R.id.aboutUsLyt).performClick();
        AboutusActivity about = next(home, AboutusActivity.class);
        WebView webView = about.findViewById(R.id.webView);
        assertEquals("http://company-site.example/", shadowOf(webView).getLastLoadedUrl());

        // the host's web view records history only when told: a followed link
        shadowOf(webView).pushEntryToHistory("http://company-site.example/");
        shadowOf(webView).pushEntryToHistory("http://company-site.example/team");
        // The first press steps the WebView back to the previous entry and keeps the screen open;
        // with no history left, the second press finishes it.
        pressBack(about);
        assertEquals("http://company-site.example/", webView.getUrl());
        assertFalse(about.isFinishing());
        pressBack(about);
        assertTrue(about.isFinishing());
    }
}
