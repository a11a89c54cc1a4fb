/*
 * Walks the "Blur the background" and "Freeze the motion" exercises from the Exercises menu. It
 * covers the intro, the six-page steps pager, the rated last step against a local rating server,
 * and the photo and compare galleries on phone and tablet. Helpers share the common work: page
 * turns the steps pager and fetches that page's fragment, text reads a TextView, count walks a
 * view tree for one id, and steps opens the steps screen from the intro's Start button. Galleries
 * and steps open as new activities through GettingStartedTest.open. Tablet tests add sw600dp
 * landscape, where details appear in a container beside a list.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewAnimator;

import com.fenrovex.lib.activity.FullScreenActivity;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.view.fragments.FullScreenImageFragment;
import com.fenrovex.lib.view.fragments.PhotoGalleryFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseGalleryCompareFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseStepsFragment;
import com.fenrovex.lib.view.fragments.exercise.RatingPref_;
import com.fenrovex.lib.view.fragments.exercise.gallery.ExerciseGalleryCompareTabletFragment;
import com.fenrovex.lib.view.fragments.exercise.gallery.ExerciseGalleryCompareTabletItemFragment;
import com.fenrovex.lib.view.fragments.exercise.gallery.ExerciseGalleryImageInfoFragment;
import com.fenrovex.stubs.RatingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exercises: intro, steps, the rated final step, photo galleries and before/after compares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class ExerciseTest {

    /**
     * Title of the exercise that most tests open.
     */
    private static final String BLUR = "Blur the background";

    /**
     * The 300 ms idle lets the page change finish before instantiateItem is used to reach that
     * position's fragment.
     */
    private static Fragment page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        AppDriver.idleFor(300);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts every view with the id in the subtree, root included, depth first. findViewById stops
     * at the first match, so it cannot count repeats; four example tiles that each hold an img_top
     * give 4.
     */
    private static int count(View view, int id) {
        int found = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return found;
    }

    /**
     * Checks that Start opened the steps fragment, so a wrong screen fails here rather than in a
     * later assertion.
     */
    private static Activity steps(SwipeScreenActivity swipe) {
        Activity steps = GettingStartedTest.open(swipe, "Start");
        assertTrue(GettingStartedTest.shown(steps) instanceof ExerciseStepsFragment);
        return steps;
    }

    @Test
    public void theIntroShowsItsExamplesAndOpensStepsAndGallery() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Exercises", BLUR);
        View intro = AppDriver.shownPage(swipe).getView();
        assertEquals("Make your subject stand out.", text(intro, R.id.text));
        assertEquals(4, count(intro.findViewById(R.id.examplesView), R.id.img_top));
        Activity steps = steps(swipe);
        assertEquals(6, ((ViewPager) steps.findViewById(R.id.pager)).getAdapter().getCount());
        // Back leaves the steps so that the intro's Examples button can be tapped next.
        steps.onBackPressed();
        Activity gallery = GettingStartedTest.open(swipe, "Examples");
        assertTrue(GettingStartedTest.shown(gallery) instanceof PhotoGalleryFragment);
    }

    @Test
    public void theStepsSwitchApertureImagesAndCarouselTexts() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Exercises", BLUR);
        ViewPager pager = (ViewPager) steps(swipe).findViewById(R.id.pager);
        View aperture = page(pager, 2).getView();
        assertEquals("f/4 – f/16", text(aperture, R.id.fNumber));
        View scale = aperture.findViewById(R.id.scale);
        long now = SystemClock.uptimeMillis();
        // A tap 2 px inside the right end of the scale selects the last image, child 2.
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, scale.getWidth() - 2, 5, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, scale.getWidth() - 2, 5, 0));
        AppDriver.idle();
        assertEquals(2, ((ViewAnimator) aperture.findViewById(R.id.imageSwitcher)).getDisplayedChild());
        // the slider let go with its centre just past the middle of the first two stops takes the second
        List<View> stops = new ArrayList<View>();
        for (int i = 0; i < ((ViewGroup) scale).getChildCount(); i++) {
            if ("fstop".equals(((ViewGroup) scale).getChildAt(i).getTag())) {
                stops.add(((ViewGroup) scale).getChildAt(i));
            }
        }
        View slider = aperture.findViewById(R.id.slider);
        // Puts the slider's centre 2 px past the midpoint of the first two stops: scale x plus the
        // mean of their x values plus 2, minus half the slider's width to turn a centre into a
        // left edge. With stops at 0 and 100, a 40-px slider and a scale at 0, that gives 50 + 2 −
        // 20 = 32.
        slider.setX(scale.getX() + (stops.get(0).getX() + stops.get(1).getX()) / 2 + 2 - slider.getWidth() / 2f);
        // A DOWN and an UP at the same point release the slider without moving it, and it must
        // land on the second stop, child 1.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 5, 0));
        AppDriver.idle();
        assertEquals(1, ((ViewAnimator) aperture.findViewById(R.id.imageSwitcher)).getDisplayedChild());

        View video = page(pager, 3).getView();
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoPlayer).getVisibility());
        // a video that fails plays its fallback; when that fails too, the error is left to the player
        MediaPlayer.OnErrorListener onError = shadowOf((VideoView) video.findViewById(R.id.videoView)).getOnErrorListener();
        assertTrue(onError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertFalse(onError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));

        View carousel = page(pager, 4).getView();
        assertNotNull(((ImageView) carousel.findViewById(R.id.image)).getDrawable());
        assertEquals("At f/4 the background melts away.", text(carousel, R.id.text));
        ((ViewPager) carousel.findViewById(R.id.pager)).setCurrentItem(1);
        AppDriver.idleFor(300);
        assertEquals("At f/16 everything is sharp.", text(carousel, R.id.text));
    }

    @Test
    public void aStarRatingIsKeptAndSentToTheRatingServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stub listens on the port and path of the app's rating_api_url so that the app's
        // request reaches it; finally stops it even when an assertion fails.
        String url = context.getString(context.getResources().getIdentifier("rating_api_url", "string", context.getPackageName()));
        RatingServer server = new RatingServer(URI.create(url).getPort(), URI.create(url).getPath());
        server.start();
        try {
            // A fixed ANDROID_ID lets the server's record be looked up by device.
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            SwipeScreenActivity swipe = AppDriver.openFromMenu("Exercises", BLUR);
            ViewPager pager = (ViewPager) steps(swipe).findViewById(R.id.pager);
            View last = page(pager, 5).getView();
            // Tapping "4" on page 5 sends the score. runUntil waits until the server holds a score
            // for item 101 from "device-1" before the value is checked.
            AppDriver.tap(last, "4");
            AppDriver.runUntil(() -> server.score(101, "device-1") != null);
            assertEquals(Integer.valueOf(4), server.score(101, "device-1"));
            // The same score is also kept locally for item 101.
            assertEquals(4f, RatingPref_.getInstance_(context).getRating(101), 0f);
            assertTrue(last.findViewById(R.id.d).isSelected());
            assertTrue(!last.findViewById(R.id.e).isSelected());

            // Start again returns the pager to position 0.
            AppDriver.tap(last.findViewById(R.id.btn_start_again));
            AppDriver.idleFor(300);
            assertEquals(0, pager.getCurrentItem());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theGalleryPairsPortraitsAndOpensAPhotoFullScreen() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Exercises", BLUR);
        Activity gallery = GettingStartedTest.open(swipe, "Examples");
        ListView list = (ListView) gallery.findViewById(R.id.list);
        // landscape, a pair of portraits, landscape
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // The first row after the headers is tapped on its top image, which starts the full-screen
        // photo activity.
        AppDriver.tap(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.img_top));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity photo = AppDriver.start(next);
        assertTrue(photo instanceof FullScreenActivity);
        assertTrue(GettingStartedTest.shown(photo) instanceof FullScreenImageFragment);
        assertEquals("EF-S 55-250mm", text(photo.getWindow().getDecorView(), R.id.tv_lens_details));
        assertNotNull(((ImageView) photo.findViewById(R.id.img_full_screen)).getDrawable());
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletTheGalleryListsPhotosBesideTheirInfo() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Exercises", BLUR);
        Activity gallery = GettingStartedTest.open(swipe, "Examples");
        Fragment list = GettingStartedTest.shown(gallery);
        // Child 1 of the list is tapped, and after 500 ms the details container holds that photo's
        // info.
        View first = ((ViewGroup) list.getView().findViewById(R.id.list)).getChildAt(1);
        AppDriver.tap(first);
        AppDriver.idleFor(500);
        Fragment info = list.getChildFragmentManager().findFragmentById(R.id.detailsFragmentContainer);
        assertTrue(info instanceof ExerciseGalleryImageInfoFragment);
        assertEquals("EF 50mm", text(info.getView(), R.id.lens));
    }

    @Test
    public void theCompareGalleryShowsTwoPairsWithADraggableDivider() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Exercises", "Freeze the motion");
        Activity gallery = GettingStartedTest.open(swipe, "Examples");
        assertTrue(GettingStartedTest.shown(gallery) instanceof ExerciseGalleryCompareFragment);
        View pair = gallery.findViewById(R.id.pair1);
        assertNotNull(((ImageView) pair.findViewById(R.id.imageLeft)).getDrawable());
        assertNotNull(((ImageView) gallery.findViewById(R.id.pair2).findViewById(R.id.imageRight)).getDrawable());
        View line = pair.findViewById(R.id.dividingLine);
        // A drag from x 1 to x −60 in the line's own coordinates moves leftwards, so the line must
        // end left of where it began.
        float before = line.getX();
        long now = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 10, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -60, 10, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -60, 10, 0));
        AppDriver.idle();
        assertTrue(line.getX() < before);
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletTheComparePairsAreAListBesideOneCompareView() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Exercises", "Freeze the motion");
        Activity gallery = GettingStartedTest.open(swipe, "Examples");
        Fragment list = GettingStartedTest.shown(gallery);
        assertTrue(list instanceof ExerciseGalleryCompareTabletFragment);
        // On a tablet, tapping list child 1 fills the details container with one compare view for
        // that pair.
        AppDriver.tap(((ViewGroup) list.getView().findViewById(R.id.list)).getChildAt(1));
        AppDriver.idleFor(500);
        Fragment compare = list.getChildFragmentManager().findFragmentById(R.id.detailsFragmentContainer);
        assertTrue(compare instanceof ExerciseGalleryCompareTabletItemFragment);
        assertNotNull(((ImageView) compare.getView().findViewById(R.id.pair1).findViewById(R.id.imageLeft)).getDrawable());
    }
}
