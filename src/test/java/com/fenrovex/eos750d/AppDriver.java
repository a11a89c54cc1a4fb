package com.fenrovex.eos750d;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.fenrovex.lib.activity.SplashScreenActivity_;
import com.fenrovex.lib.activity.SurveyActivity;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.DataManager_;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would: starts the launcher activity, lets the main looper and the
 * background threads work, follows the activities the app starts and taps views by their text.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Forgets the app's singletons (AndroidAnnotations keeps them in static fields), so each
     * test starts the app afresh in its own application.
     */
    public static void freshApp() {
        try {
            // Any generated class locates the class output root:
            // ".../classes/com/fenrovex/lib/activity/SplashScreenActivity_.class" minus the
            // class's relative path leaves ".../classes/".
            String anyClass = SplashScreenActivity_.class.getName().replace('.', '/') + ".class";
            String path = AppDriver.class.getClassLoader().getResource(anyClass).toURI().getPath();
            // The classes must lie in a directory; a jar URL has no path to walk, and freshApp
            // then fails with IllegalStateException.
            clearSingletons(new File(path.substring(0, path.length() - anyClass.length())), "");
            // the form factor is kept once read: each test's configuration decides it again
            Field formFactor = CanonUtils.class.getDeclaredField("formFactor");
            formFactor.setAccessible(true);
            formFactor.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearSingletons(File dir, String pkg) throws Exception {
        for (File file : dir.listFiles()) {
            String name = file.getName();
            if (file.isDirectory()) {
                clearSingletons(file, pkg + name + ".");
            } else if (name.endsWith("_.class")) {
                // Drops ".class" (6 characters), so "DataManager_.class" gives "DataManager_"; not
                // initialising the class runs no static initialisers.
                Class<?> type = Class.forName(pkg + name.substring(0, name.length() - 6), false, AppDriver.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    // Only the static instance_ fields are nulled, so the next getInstance_ builds
                    // a new singleton.
                    if (field.getName().equals("instance_") && Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /** A fresh app with no active network: the deprecation check lets the app through. */
    public static void offline() {
        freshApp();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Starts the manifest's launcher activity and follows the app until it shows the activity of that class. */
    public static <T extends Activity> T launch(Class<T> until) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(start(launcher), until);
    }

    /** Starts the app offline and opens the page at the end of that path through the left menu. */
    public static SwipeScreenActivity openFromMenu(String... path) {
        offline();
        SwipeScreenActivity swipe = launch(SwipeScreenActivity.class);
        // The first page must be in place before the menu is opened.
        runUntil(() -> swipe.getActiveFragment() != null);
        tap(swipe, "Menu");
        // Gives the menu's slide animation time to end before its entries are tapped.
        idleFor(500);
        for (String entry : path) {
            tap(swipe, entry);
        }
        idleFor(1000);
        return swipe;
    }

    /** The fragment of the swipe screen's current page. */
    public static BaseFragment<?> shownPage(SwipeScreenActivity swipe) {
        ViewPager pager = (ViewPager) swipe.findViewById(R.id.fragmentViewPager);
        // The pager position indexes the main menu leaves; the result is the fragment holding that
        // leaf, or null if none has been created.
        ContentItem item = DataManager_.getInstance_(swipe).getMainMenuLeaves().get(pager.getCurrentItem());
        for (Fragment fragment : swipe.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && item.equals(((BaseFragment<?>) fragment).getContentItem())) {
                return (BaseFragment<?>) fragment;
            }
        }
        return null;
    }

    /** Taps the text inside a master fragment's view and returns the details it shows beside it. */
    public static Fragment details(Fragment master, String text) {
        tap(master.getView(), text);
        idleFor(500);
        return master.getChildFragmentManager().findFragmentById(R.id.detailsFragmentContainer);
    }

    /**
     * Weak keys let finished activities be collected; controller returns null for activities not
     * started through start.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    /** The controller that runs the lifecycle of an activity the app started. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** Builds and shows the activity the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through creation to visible before the looper runs pending
            // work.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app, starting each activity it asks for, until one of that class shows. */
    public static <T extends Activity> T follow(Activity current, Class<T> until) {
        // A 30 s wall-clock limit, not app time, so a stuck start fails the test.
        long end = System.currentTimeMillis() + 30000;
        while (!until.isInstance(current)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("never reached " + until.getSimpleName() + ", still on " + current);
            }
            // Consumes the start request, so each is followed once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                current = start(next);
            } else if (current instanceof SurveyActivity && shownDialog() != null
                    && shownDialog().findViewById(R.id.buttonRight) != null) {
                // the first start asks for registration and the survey: "no" to both
                tap(shownDialog().findViewById(R.id.buttonRight));
            } else {
                idleFor(100);
            }
        }
        return until.cast(current);
    }

    /** The dialog on screen, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a showing one counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs the app until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition never met");
            }
            idleFor(100);
        }
    }

    /** Lets the app's clock move on, with time for its background threads. */
    public static void idleFor(long millis) {
        try {
            // A real pause gives background threads time; then the main looper's clock moves on by
            // millis and runs the tasks due by then.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps the shown view with that text, or the nearest clickable view around it. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with that text inside root, or the nearest clickable view around it. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no shown view with text '" + text + "' in " + visibleTexts(root));
        }
        tap(view);
    }

    /** Taps the view, or the nearest clickable view or list row around it. */
    public static void tap(View view) {
        View target = view;
        // Climbs to the nearest clickable ancestor; a row of an AdapterView is clicked through the
        // list, whose item listener handles it.
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    /** Robolectric draws nothing, so a pager never scrolls: what it shows is found from its current page. */
    private static boolean isCurrentPage(View page, ViewPager pager) {
        // The shown page starts at currentItem × (page width + page margin): 1080 px pages, no
        // margin, item 2 gives 2160; a page counts if it overlaps the pager's content width from
        // there.
        int shownLeft = pager.getCurrentItem() * (page.getWidth() + pager.getPageMargin());
        return page.getLeft() < shownLeft + pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight()
                && page.getRight() > shownLeft;
    }

    /** The shown view with that text or content description, in the current page of a pager. */
    public static View find(View view, String text) {
        // Children of a pager off its current page are skipped, so a text on a neighbouring page
        // is never found.
        if (!view.isShown() || view.getParent() instanceof ViewPager && !isCurrentPage(view, (ViewPager) view.getParent())) {
            return null;
        }
        // Matches the whole text or content description; the first match in depth-first order
        // wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
