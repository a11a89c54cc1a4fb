/*
 * Drives the camera-guide screens under Robolectric on a 720dp-high screen, and some tests add a
 * landscape tablet qualifier. Each test starts from the guides hub that setUp opens through the
 * menu. It then taps visible texts and follows any activity that the tap starts, or stays on the
 * same screen when the tap starts none. Small static helpers read the fragment in the content
 * frame, a TextView's text, the shown child of a TextSwitcher and the selected indicator dot.
 * InspireTest reuses open and shown. The expected titles, texts and counts come from the content
 * the app loads, so they must change together with it.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.data.DataManager_;
import com.fenrovex.lib.data.model.HasImageBean;
import com.fenrovex.lib.view.common.ImageListFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.HoldingCameraCarouselFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide.QuickStartGuideTabletFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide.QuickStartGuideViewPagerStepFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.touchscreen.TouchScreenTabletFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.touchscreen.TouchScreenCarouselItemFragment;
import com.fenrovex.lib.view.fragments.learn.gettingstarted.GettingStartedTabletTabsFragment;

import org.junit.Before;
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
 * Getting started: the guides hub, holding the camera, the mode dial, the quick start guide and
 * the touch screen guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class GettingStartedTest {

    /**
     * The hub screen from setUp. Taps that swap content in place, as on a tablet, leave the test
     * on this same activity.
     */
    private SwipeScreenActivity swipe;

    @Before
    public void setUp() {
        // Menu texts are tapped in the order given. A test annotated with a tablet qualifier
        // therefore reaches the tablet form of the hub.
        swipe = AppDriver.openFromMenu("Getting started", "Camera guides");
    }

    /** Taps the text and returns the screen that shows what it opens: a new one, or the same. */
    static Activity open(Activity from, String text) {
        // Taps the text, then idles 500 ms so that any started activity is queued before the queue
        // is read.
        AppDriver.tap(from, text);
        AppDriver.idleFor(500);
        // getNextStartedActivity also removes the intent from the shadow's queue, so a later call
        // never sees this intent again.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent means the tap changed content inside the current activity, so the caller
        // keeps working on `from`.
        return next == null ? from : AppDriver.start(next);
    }

    /**
     * The support fragment currently in fl_content, or null when the frame is empty. The cast
     * fails for an activity that is not a FragmentActivity.
     */
    static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * Searches under `root`, which lets a test read one page of a pager without matching the same
     * id on a sibling page.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole activity and returns the first view found with that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the page directly instead of sending a swipe gesture, then idles so that work posted by
     * the page change runs before the assertions.
     */
    static void swipeTo(Activity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
        AppDriver.idleFor(500);
    }

    /**
     * Returns the index of the first indicator child whose image was created from
     * indicator_selected, or -1 when no child has it. For example, after swipeTo(guide, 1) on a
     * two-dot indicator, child 1 has that drawable and 1 is returned. Every child of the indicator
     * must be an ImageView.
     */
    static int selectedMark(Activity activity) {
        ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.indicator);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Drawables cannot be compared by value, so the shadow's record of the resource they
            // came from is compared instead.
            if (shadowOf(((ImageView) indicator.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.indicator_selected) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theHubListsTheGuidesAndARowOpensItsGuide() {
        assertTrue(swipe.getActiveFragment() instanceof ImageListFragment);
        ListView list = (ListView) swipe.findViewById(R.id.listView);
        // Six rows are expected. Selecting row 5, the last one, brings it into view so that its
        // "More guides" text can be tapped.
        assertEquals(6, list.getAdapter().getCount());
        assertTrue(AppDriver.visibleTexts(list).containsAll(List.of("Holding the camera", "Grip and stance", "More")));
        list.setSelection(5);
        AppDriver.idleFor(100);

        Activity guide = open(swipe, "More guides");
        // the generic image list: its rows open their children in turn
        assertTrue(shown(guide) instanceof ImageListFragment);
        // This row opens its own carousel activity, whose pager has exactly two pages.
        Activity carousel = open(guide, "Straps and grips");
        assertEquals(2, ((ViewPager) carousel.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletTheHubShowsWideTabsWithTheGuideBeside() {
        Fragment hub = swipe.getActiveFragment();
        assertTrue(hub instanceof GettingStartedTabletTabsFragment);
        ViewGroup tabs = (ViewGroup) swipe.findViewById(R.id.tabPanel);
        assertEquals(6, tabs.getChildCount());
        // On a tablet the tab swaps its guide into the hub's details container instead of starting
        // an activity. Tab index 1 becomes selected.
        AppDriver.tap(swipe, "Camera positions");
        AppDriver.idleFor(500);
        assertTrue(tabs.getChildAt(1).isSelected());
        Fragment details = hub.getChildFragmentManager().findFragmentById(R.id.detailsFragmentContainer);
        assertTrue(details instanceof HoldingCameraCarouselFragment);
    }

    @Test
    public void aHotspotShowsItsTitleAndText() {
        Activity guide = open(swipe, "Holding the camera");
        AppDriver.idleFor(500);
        View panel = guide.findViewById(R.id.panelHotspot);
        // The panel stays hidden until a hotspot is tapped, and the close button hides it again.
        assertEquals(View.GONE, panel.getVisibility());
        tapHotspot(guide, 1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Lens", text(guide, R.id.hotspotTitle));
        assertEquals("Support the lens from below with your left hand.", text(guide, R.id.hotspotText));
        AppDriver.tap(guide.findViewById(R.id.buttonClose));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletAHotspotShowsItsTextBesideThePhoto() {
        // On a tablet the guide opens inside the hub, so no intent is followed. The longer idle
        // lets the photo and hotspots lay out.
        AppDriver.tap(swipe, "Holding the camera");
        AppDriver.idleFor(1000);
        Activity host = swipe;
        tapHotspot(host, 0);
        // The lookup is scoped to hotspotInfo, so the title inside that panel is found and not
        // another view with the same id.
        TextSwitcher title = (TextSwitcher) host.findViewById(R.id.hotspotInfo).findViewById(R.id.title);
        assertEquals("Grip", shownText(title));
    }

    /** The text of the switcher's shown child. */
    static String shownText(TextSwitcher switcher) {
        for (int i = 0; i < switcher.getChildCount(); i++) {
            if (switcher.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((TextView) switcher.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Finds the hotspot whose tag equals the boxed index and sends a single ACTION_DOWN at its
     * centre, in mainPanel coordinates. For example, a circle at x 100 with left padding 4 and a
     * 40 px wide drawable is touched at x = 100 + 4 + 20 = 124.
     */
    private static void tapHotspot(Activity activity, int index) {
        ViewGroup mainPanel = (ViewGroup) activity.findViewById(R.id.mainPanel);
        View circle = mainPanel.findViewWithTag(index);
        ImageView image = (ImageView) circle;
        float x = circle.getX() + circle.getPaddingLeft() + image.getDrawable().getIntrinsicWidth() / 2f;
        float y = circle.getY() + circle.getPaddingLeft() + image.getDrawable().getIntrinsicHeight() / 2f;
        // The arguments are downTime 0, eventTime 0, the action, the coordinates and meta state 0.
        // No ACTION_UP follows the down.
        mainPanel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        AppDriver.idleFor(500);
    }

    @Test
    public void theCarouselPagesMoveTheIndicator() {
        Activity guide = open(swipe, "Camera positions");
        // The first page's text and dot 0 are checked before the page changes, which proves the
        // indicator follows the pager.
        assertEquals("Keep your elbows close to your body.", text(guide, R.id.text));
        assertEquals(0, selectedMark(guide));
        swipeTo(guide, 1);
        assertEquals(1, selectedMark(guide));
    }

    @Test
    public void nextStepsThroughTheModesAndWrapsRound() {
        Activity guide = open(swipe, "Mode dial");
        TextSwitcher title = (TextSwitcher) guide.findViewById(R.id.title);
        assertEquals("Auto", shownText(title));
        View next = guide.findViewById(R.id.buttonNext);
        assertEquals("Next", ((TextView) next).getText().toString());
        // the intro video shows first, and next puts it away
        assertEquals(View.VISIBLE, guide.findViewById(R.id.videoPlayer).getVisibility());
        // The first tap only dismisses the video, so the title stays on "Auto".
        AppDriver.tap(next);
        assertEquals(View.GONE, guide.findViewById(R.id.videoPlayer).getVisibility());
        assertEquals("Auto", shownText(title));
        // Three taps from Auto go Program, Manual, then back to Auto, which shows the wrap from
        // the last mode to the first. The 1500 ms idle covers the switcher's animation.
        for (String mode : new String[] {"Program", "Manual", "Auto"}) {
            AppDriver.tap(next);
            AppDriver.idleFor(1500);
            // the switcher's text views take turns: the new mode is in one of them
            assertTrue(mode, List.of(((TextView) title.getChildAt(0)).getText().toString(),
                    ((TextView) title.getChildAt(1)).getText().toString()).contains(mode));
        }
    }

    @Test
    public void aQuickStartRowOpensTheStepsAtItsStep() {
        Activity list = open(swipe, "Quick start guide");
        assertTrue(AppDriver.visibleTexts(list.getWindow().getDecorView()).containsAll(
                List.of("Charge the battery", "Insert the card", "Switch on")));
        Activity steps = open(list, "Insert the card");
        assertTrue(shown(steps) instanceof QuickStartGuideViewPagerStepFragment);
        ViewPager pager = (ViewPager) steps.findViewById(R.id.pager);
        // "Insert the card" is the second row, so the pager opens at index 1, not 0.
        assertEquals(1, pager.getCurrentItem());
        swipeTo(steps, 2);
        // the video step shows the intro video's player
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.videoPlayer).getVisibility());
        assertEquals("Turn the power switch to ON.", ((TextView) page.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void startOpensATouchSectionAndItsJumpButtonOpensAnother() {
        Activity sections = open(swipe, "Touch screen");
        Activity intro = open(sections, "Pinching");
        assertEquals("Use two fingers to zoom pictures in and out.", text(intro, R.id.text));
        AppDriver.tap(intro.findViewById(R.id.buttonStart));
        // Start does not launch an activity here, so the carousel lives in the intro's own
        // activity.
        Activity carousel = intro;
        Fragment pinch = shown(carousel);
        assertNotNull(pinch);
        // `item` becomes the pinch fragment only when its child fragment list is non-null and its
        // pager has an adapter. In every other case it is null and the next assertion fails.
        Fragment item = pinch.getChildFragmentManager().getFragments() == null ? null
                : ((ViewPager) pinch.getView().findViewById(R.id.pager)).getAdapter() == null ? null : pinch;
        assertNotNull(item);
        // the nested carousel's first page names the section its button jumps to; the second has none
        ViewPager outer = (ViewPager) carousel.findViewById(R.id.pager);
        Fragment nested = (Fragment) outer.getAdapter().instantiateItem(outer, 0);
        assertTrue(nested instanceof TouchScreenCarouselItemFragment);
        TextView jump = (TextView) nested.getView().findViewById(R.id.buttonNext);
        assertEquals(View.VISIBLE, jump.getVisibility());
        assertEquals("Tapping", jump.getText().toString());
        ((ViewPager) nested.getView().findViewById(R.id.pager)).setCurrentItem(1);
        AppDriver.idleFor(500);
        assertEquals(View.GONE, jump.getVisibility());
        ((ViewPager) nested.getView().findViewById(R.id.pager)).setCurrentItem(0);
        AppDriver.idleFor(500);

        AppDriver.tap(jump);
        AppDriver.idleFor(500);
        // The intent is followed as in open. When the jump starts no activity, the text is read
        // from the carousel activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity other = next == null ? carousel : AppDriver.start(next);
        assertEquals("Touch the screen lightly to choose settings.", text(other, R.id.text));
    }

    @Test
    public void aLanguagePrefixedImageIsPreferred() {
        // Switches the locale to German before the content is read, so that the image lookup uses
        // the "de" prefix.
        RuntimeEnvironment.setQualifiers("de");
        // The path runs through the "Camera guides" leaf, then its children at index 3, 0 and 0,
        // to reach the first step.
        HasImageBean step = (HasImageBean) DataManager_.getInstance_(RuntimeEnvironment.getApplication())
                .getMainMenuLeaves().stream().filter(i -> "Camera guides".equals(i.getTitle())).findFirst().get()
                .getChildAt(3).getChildAt(0).getChildAt(0);
        assertEquals("de_s1.png", step.getLocalizedImage());
        HasImageBean other = (HasImageBean) step.getParent().getChildAt(1);
        // The sibling step at index 1 is expected to get its plain file name, as it has no
        // German-prefixed image.
        assertEquals("s2.png", other.getLocalizedImage());
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletQuickStartAndTouchScreenListTheirStepsBesideTheDetails() {
        // On a tablet every level opens its details beside its own list, so the test reaches each
        // level with AppDriver.details on the parent fragment.
        Fragment hub = AppDriver.shownPage(swipe);
        Fragment steps = AppDriver.details(hub, "Quick start guide");
        assertTrue(steps instanceof QuickStartGuideTabletFragment);
        Fragment step = AppDriver.details(steps, "Insert the card");
        assertEquals("Open the cover and push the card in until it clicks.", text(step.getView(), R.id.text));

        Fragment sections = AppDriver.details(hub, "Touch screen");
        assertTrue(sections instanceof TouchScreenTabletFragment);
        Fragment intro = AppDriver.details(sections, "Pinching");
        assertEquals("Use two fingers to zoom pictures in and out.", text(intro.getView(), R.id.text));
        // on a tablet Start shows the section's carousel inside the intro
        AppDriver.tap(intro.getView().findViewById(R.id.buttonStart));
        AppDriver.idleFor(500);
        // The carousel is hosted as a child fragment of the intro, in the intro's
        // fragmentContainer.
        assertNotNull(intro.getChildFragmentManager().findFragmentById(R.id.fragmentContainer));
    }
}
