/*
 * Checks the swipe screen's left menu and the back key. setUp launches the screen offline, waits
 * for its first fragment and keeps the menu panel and the fragment pager. choose opens the menu
 * and taps each given text in order. The tests cover the page index and header after choosing a
 * leaf, and back walking through the visited pages before a close dialog. They also cover closing
 * the menu by tapping the chosen leaf again or by tapping the overlay, and destroying the screen
 * right after a choice. A last test counts the screen-view log lines written for repeated page
 * paths.
 */
package com.fenrovex.eos750d;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.data.model.Webtrends;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The left menu of the swipe screen and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private SwipeScreenActivity swipe;
    private View menuPanel;
    private ViewPager pager;

    @Before
    public void setUp() {
        AppDriver.offline();
        swipe = AppDriver.launch(SwipeScreenActivity.class);
        // Waits for the first fragment so that the pager and header are ready before any test
        // reads them.
        AppDriver.runUntil(() -> swipe.getActiveFragment() != null);
        menuPanel = swipe.findViewById(R.id.menuPanel);
        pager = (ViewPager) swipe.findViewById(R.id.fragmentViewPager);
    }

    private void openMenu() {
        AppDriver.tap(swipe.findViewById(R.id.img_btn_menu));
        AppDriver.idleFor(500);
        assertEquals(View.VISIBLE, menuPanel.getVisibility());
    }

    /**
     * The 100 ms idle between taps lets a section open before its child text is tapped. The final
     * second covers the menu closing and the page change.
     */
    private void choose(String... path) {
        openMenu();
        for (String text : path) {
            AppDriver.tap(swipe, text);
            AppDriver.idleFor(100);
        }
        AppDriver.idleFor(1000);
    }

    @Test
    public void aLeafOpensItsPageAndBackWalksThePagesBack() {
        choose("Learn", "First steps");
        assertEquals(1, pager.getCurrentItem());
        // First steps sits on page 1 under the header "Learn", while Lenses on page 4 shows its
        // own name as the header.
        assertEquals("Learn", StartTest.title(swipe));
        assertEquals(View.GONE, menuPanel.getVisibility());

        choose("Explore", "Lenses");
        assertEquals(4, pager.getCurrentItem());
        assertEquals("Lenses", StartTest.title(swipe));

        // Back walks through the visited pages in reverse, from 4 to 1, then to the starting page
        // 0.
        swipe.onBackPressed();
        AppDriver.idleFor(100);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Learn", StartTest.title(swipe));
        swipe.onBackPressed();
        AppDriver.idleFor(100);
        assertEquals(0, pager.getCurrentItem());

        // On page 0 back asks before closing. The negative button keeps the activity, and the
        // positive one finishes it.
        swipe.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to close the app?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertTrue(!swipe.isFinishing());
        swipe.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(swipe.isFinishing());
    }

    @Test
    public void theChosenLeafAgainOrTheOverlayClosesTheMenu() {
        choose("Learn", "First steps");

        openMenu();
        // Tapping the leaf that is already shown closes the menu and leaves the pager on page 1.
        AppDriver.tap(swipe, "First steps");
        AppDriver.idleFor(1000);
        assertEquals(View.GONE, menuPanel.getVisibility());
        assertEquals(1, pager.getCurrentItem());

        openMenu();
        View block = swipe.findViewById(R.id.block);
        long now = SystemClock.uptimeMillis();
        // A single down touch on the overlay closes the menu and hides the overlay as well.
        block.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppDriver.idleFor(1000);
        assertEquals(View.GONE, menuPanel.getVisibility());
        assertEquals(View.GONE, block.getVisibility());
    }

    @Test
    public void leavingTheScreenRightAfterChoosingALeafIsSafe() {
        openMenu();
        // Unlike choose, these taps are not followed by an idle, so the choice is still pending
        // when the activity is paused, stopped and destroyed.
        AppDriver.tap(swipe, "Learn");
        AppDriver.tap(swipe, "First steps");
        // the menu would close half a second later, when the screen is already gone: nothing throws
        AppDriver.controller(swipe).pause().stop().destroy();
        AppDriver.idleFor(1000);
    }

    private static long screenViews() {
        // Counts the log lines under the analytics helper's tag that start with "screen view".
        // Comparing against a count taken earlier keeps other logs out of the result.
        return ShadowLog.getLogsForTag("Webtrends").stream().filter(log -> log.msg.startsWith("screen view")).count();
    }

    @Test
    public void anotherPageLogsItsViewOnceEvenUnderTheSameTitle() {
        Webtrends first = new Webtrends();
        first.eventPath = "Learn/FirstSteps";
        Webtrends second = new Webtrends();
        second.eventPath = "Learn/CameraBasics";
        long before = screenViews();
        // Two different paths are logged, and the second is logged twice. The count rises by 2,
        // which means an immediate repeat of the same path is not logged again.
        OLDWebtrendsHelper.logPageView(first);
        OLDWebtrendsHelper.logPageView(second);
        OLDWebtrendsHelper.logPageView(second);
        assertEquals(before + 2, screenViews());
    }
}
