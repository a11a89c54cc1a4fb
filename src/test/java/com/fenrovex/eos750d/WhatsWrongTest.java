/*
 * Robolectric tests, at a screen height of 720dp, of the "What's wrong with my photo?" section. On
 * a phone, the category list opens a carousel of problems, each with a how-to-fix page whose image
 * opens full screen. On a sw600dp landscape tablet, a tab panel, a problem list and a detail page
 * switch between problem and fix in place. The helpers open, shown, swipeTo and selectedMark come
 * from GettingStartedTest. AppDriver.details yields the fragment the tablet test checks after
 * picking an entry. visibleText here returns null instead of failing when no view carries the
 * text.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.activity.FullScreenActivity;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.view.common.ImageListFragment;
import com.fenrovex.lib.view.fragments.learn.whatswrong.ImageCarouselFragment;
import com.fenrovex.lib.view.fragments.learn.whatswrong.ImageHowToFixItFragment;
import com.fenrovex.lib.view.fragments.learn.whatswrong.ImageSpecificTabletFragment;
import com.fenrovex.lib.view.fragments.learn.whatswrong.WhatsWrongProblemTabletListFragment;
import com.fenrovex.lib.view.fragments.learn.whatswrong.WhatsWrongTabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What's wrong with my photo: problem categories, specific problems and how to fix them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class WhatsWrongTest {

    /**
     * A single menu path step, unlike VideoTest's two-step "Video tutorials" paths.
     */
    private static final String ENTRY = "What's wrong with my photo?";

    @Test
    public void aCategoryPagesThroughItsProblemsAndTheFixReturnsToTheProblem() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(ENTRY);
        assertTrue(swipe.getActiveFragment() instanceof ImageListFragment);
        // The phone list must contain at least these two categories.
        assertTrue(AppDriver.visibleTexts(swipe.findViewById(R.id.listView)).containsAll(List.of("Blurry photos", "Too dark or too bright")));

        Activity category = GettingStartedTest.open(swipe, "Too dark or too bright");
        assertTrue(GettingStartedTest.shown(category) instanceof ImageCarouselFragment);
        // "Too dark or too bright" holds two problems. The page mark goes from 0 to 1 after
        // swiping to page 1.
        assertEquals(2, ((ViewPager) category.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(0, GettingStartedTest.selectedMark(category));
        GettingStartedTest.swipeTo(category, 1);
        assertEquals(1, GettingStartedTest.selectedMark(category));
        // visibleText returns the text it searched for, or null, so this checks that a view
        // showing that text exists.
        assertEquals("The sky is all white.", visibleText(category, "The sky is all white."));

        AppDriver.tap(category, "How to fix it");
        // Idles after the tap so the fragment change has taken place before the shown fragment is
        // read.
        AppDriver.idle();
        Fragment fix = GettingStartedTest.shown(category);
        assertTrue(fix instanceof ImageHowToFixItFragment);
        assertEquals("Use exposure compensation to darken.", ((TextView) fix.getView().findViewById(R.id.description)).getText().toString());

        // the zoomable image opens full screen
        AppDriver.idleFor(500);
        AppDriver.tap(fix.getView().findViewById(R.id.zoomButton));
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName() + "_", full.getComponent().getClassName());
        // The full-screen activity receives the fix image's asset path as "imagePath".
        assertEquals("media/whatswrong/bright_fix.png", full.getStringExtra("imagePath"));

        AppDriver.tap(category, "Back to the problem");
        AppDriver.idle();
        // Going back from the fix must show the carousel again.
        assertTrue(GettingStartedTest.shown(category) instanceof ImageCarouselFragment);
    }

    /**
     * Searches the whole window. A match that is not a TextView fails the cast.
     */
    private static String visibleText(Activity activity, String text) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletTabsListAndDetailsShowTheProblemAndItsFixInPlace() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu(ENTRY);
        Fragment tabs = swipe.getActiveFragment();
        assertTrue(tabs instanceof WhatsWrongTabsFragment);
        // Two tabs, matching the two categories the phone list shows.
        assertEquals(2, ((ViewGroup) tabs.getView().findViewById(R.id.tabPanel)).getChildCount());
        Fragment list = AppDriver.details(tabs, "Blurry photos");
        assertTrue(list instanceof WhatsWrongProblemTabletListFragment);

        Fragment problem = AppDriver.details(list, "Missed focus");
        assertTrue(problem instanceof ImageSpecificTabletFragment);
        View page = problem.getView();
        assertEquals("Missed focus", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The same button switches the page to the fix, changes its own label and shows the close
        // button.
        AppDriver.tap(page.findViewById(R.id.button));
        assertEquals("How to fix: missed focus", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Back to the problem", ((TextView) page.findViewById(R.id.button)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.closeButton).getVisibility());
        // A second tap returns to the problem, and the image must still have a drawable.
        AppDriver.tap(page.findViewById(R.id.button));
        assertEquals("Missed focus", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.image)).getDrawable());
    }
}
