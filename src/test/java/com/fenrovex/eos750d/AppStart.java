/*
 * Reads the stub servers' ports from the app's own URL string resources, so the app's requests
 * reach the local servers. A stack of activities tracks the screen: settle pushes each activity
 * the app starts and pops finished ones down to the first. Each tap goes to the top of that stack
 * unless a shown dialog holds the text. Native graphics mode is what lets the final decor view be
 * drawn into a real bitmap.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.fenrovex.stubs.DeprecationServer;
import com.fenrovex.stubs.RatingServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.net.URI;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub servers (deprecation, rating) and the app from its launcher in Robolectric, taps the texts
 * listed in the "taps" property in turn ("BACK" presses back), then saves a screenshot of the
 * screen (or of the dialog on it) as target/screens/start.png and prints the texts on it.
 * Run with: mvn test -Dtest=AppStart -Dtaps="Not now,Skip,Menu,Learn,First steps"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver.freshApp();
        Context context = RuntimeEnvironment.getApplication();
        // The resource is found by name through getIdentifier, and only the URL's port is handed
        // to the stub.
        String url = context.getString(context.getResources().getIdentifier("deprecation_api_url", "string", context.getPackageName()));
        DeprecationServer server = new DeprecationServer(URI.create(url).getPort(), DeprecationServer.DATA);
        server.start();
        String ratingUrl = context.getString(context.getResources().getIdentifier("rating_api_url", "string", context.getPackageName()));
        // The rating stub gets both the port and the path of the configured URL.
        RatingServer ratings = new RatingServer(URI.create(ratingUrl).getPort(), URI.create(ratingUrl).getPath());
        ratings.start();
        Deque<Activity> shown = new ArrayDeque<Activity>();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // start sets the activity up and idles the main looper before it is pushed.
        shown.push(AppDriver.start(launcher));
        settle(shown);

        // With no taps property, split yields a single empty string, which is skipped, so the run
        // only screenshots the first settled screen.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            System.out.println("tap: " + tap.trim());
            // Read before each tap, so a dialog on top takes the tap when it holds that text;
            // otherwise the tap goes to the top activity's window.
            View dialog = AppDriver.shownDialog() != null ? AppDriver.shownDialog().getWindow().getDecorView() : null;
            if (tap.trim().equals("BACK")) {
                // BACK always goes to the top activity, even while a dialog is shown.
                shown.peek().onBackPressed();
            } else if (dialog != null && AppDriver.find(dialog, tap.trim()) != null) {
                AppDriver.tap(AppDriver.find(dialog, tap.trim()));
            } else {
                AppDriver.tap(shown.peek(), tap.trim());
            }
            settle(shown);
        }

        View screen = AppDriver.shownDialog() != null ? AppDriver.shownDialog().getWindow().getDecorView()
                : shown.peek().getWindow().getDecorView();
        // Sized from the view's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + shown.peek().getLocalClassName() + ", screenshot " + file);
        System.out.println("texts: " + AppDriver.visibleTexts(screen));
        server.stop();
        ratings.stop();
    }

    /** Lets the app run for 3 s of its time, starting the activities it asks for and dropping finished ones. */
    private static void settle(Deque<Activity> shown) {
        // The counter is reset whenever an activity starts, so settle keeps going for another 30
        // idles of 100 ms after the last start.
        for (int i = 0; i < 30; i++) {
            AppDriver.idleFor(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                shown.push(AppDriver.start(next));
                i = 0;
            }
            // Pops finished activities from the top but keeps at least one, so peek never returns
            // null for the first activity pushed.
            while (shown.size() > 1 && shown.peek().isFinishing()) {
                shown.pop();
            }
        }
    }
}
