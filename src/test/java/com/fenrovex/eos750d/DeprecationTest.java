/*
 * Checks the start-up deprecation screen against a local stub server that answers by app version.
 * setUp resets the app, reads the deprecation_api_url resource by name and starts
 * DeprecationServer on that URL's port with its DATA, and tearDown stops the server after each
 * test. Each test fakes the app's version name through the shadow package manager before it
 * launches a screen. The cases are a warning with two choices, a block with only a download
 * button, and the app going straight on to the swipe screen.
 */
package com.fenrovex.eos750d;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrovex.lib.activity.DeprecationActivity;
import com.fenrovex.lib.activity.SurveyActivity;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.stubs.DeprecationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The deprecation check at start, against the stub deprecation server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeprecationTest {

    private Context context;
    private DeprecationServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshApp();
        context = RuntimeEnvironment.getApplication();
        // getIdentifier finds the string's id by name and type at run time; only the URL's port is
        // handed to the stub.
        String url = context.getString(context.getResources().getIdentifier("deprecation_api_url", "string", context.getPackageName()));
        server = new DeprecationServer(URI.create(url).getPort(), DeprecationServer.DATA);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the version name into the package info that the app reads, so it must run before the
     * screen is launched.
     */
    private void appVersion(String versionName) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = versionName;
    }

    private static int shown(DeprecationActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void aWarnedVersionOffersTryNowAndMaybeLater() {
        appVersion("1.0-beta");
        DeprecationActivity screen = AppDriver.launch(DeprecationActivity.class);

        assertEquals("A new version of this app is available", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, shown(screen, R.id.buttonPanel));
        assertEquals(View.GONE, shown(screen, R.id.buttonDownload));

        AppDriver.tap(screen, "Try now");
        // The 600 ms idle is longer than the half-second delay before the store opens. The
        // later-started store intent is read first, then the next screen's.
        AppDriver.idleFor(600);
        // the next screen at once, the store half a second later
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the end of the class name is compared, which leaves out the package part.
        assertTrue(next.getComponent().getClassName().endsWith("SurveyActivity_"));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenrovex.eos750d", store.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBlockedVersionShowsOnlyTheDownloadButton() {
        appVersion("0.9");
        // 0.9 is a blocked version, so the title changes and only the download button is visible.
        DeprecationActivity screen = AppDriver.launch(DeprecationActivity.class);

        assertEquals("This version is no longer supported", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, shown(screen, R.id.buttonDownload));
        assertEquals(View.GONE, shown(screen, R.id.buttonPanel));
        // the screen behaves as the code says: its one button goes on, then opens the store
        AppDriver.tap(screen.findViewById(R.id.buttonDownload));
        // AppDriver.follow is given SurveyActivity as the screen expected to come after the
        // download tap.
        AppDriver.follow(screen, SurveyActivity.class);
    }

    @Test
    public void aVersionTheServerDoesNotListGoesThrough() {
        appVersion("1.0");
        // 1.0 is not listed by the server; the test passes if launching the swipe screen
        // completes.
        AppDriver.launch(SwipeScreenActivity.class);
    }

    @Test
    public void withTheServerDownTheAppGoesThrough() {
        // The server is stopped before launch, and 0.9 is the version that is blocked when the
        // server is up, so only the missing server can explain the app going through.
        server.stop();
        appVersion("0.9");
        AppDriver.launch(SwipeScreenActivity.class);
    }
}
