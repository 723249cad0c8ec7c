/*
 * Robolectric tests of the launch route: the splash screen goes on to login or to home, depending
 * on whether a sign-in was saved.
 */
package com.quanevel.directsales;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quanevel.directsales.Activities.HomeActivity;
import com.quanevel.directsales.Activities.LoginActivity;
import com.quanevel.directsales.Activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LaunchTest extends ServerTest {

    /** Starts the app as the launcher does and lets the splash delay pass. */
    private SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the manifest's launch entry
        // supplies its action and category. Idling the main looper for three seconds of fake time
        // lets the splash delay run out, so that delay must stay under three seconds.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void launcherOpensLoginWhenNobodyIsSignedIn() {
        next(launch(), LoginActivity.class);
    }

    @Test
    public void launcherOpensHomeOnceSignedIn() {
        signIn();
        next(launch(), HomeActivity.class);
    }
}
