/*
 * Drives the 360° camera page under Robolectric and checks its imported hotspot data, its turning
 * frames and its hotspot details. Each test opens the page from the "Camera and lenses" menu, then
 * reads the shown page's content item or view. Touches go through touch, which sends one
 * MotionEvent and then calls AppDriver.idle, so every step has settled before the next touch or
 * assertion. Hotspot positions live in a 320 by 240 picture space and are scaled to the frames
 * view's real size. The tablet test adds sw600dp landscape, where the hotspot details show in a
 * container beside the frames.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.CameraHotspotBean;
import com.fenrovex.lib.data.model.CameraHotspotCollectionBean;
import com.fenrovex.lib.view.fragments.ViewPagerMasterFragment;
import com.fenrovex.lib.view.fragments.explore.kaguview.CameraHotspotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The 360° camera view: the import of its hotspots, turning it, and its hotspot details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class CameraViewTest {

    /**
     * Title of the menu entry that every test in this class opens.
     */
    private static final String ENTRY = "Your camera in 360°";

    /**
     * Sends a single touch of the given action at (x, y) in the view's own coordinates, with down
     * time and event time both set to now and no meta state; a gesture needs a DOWN, any MOVEs and
     * an UP, each as a separate call.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        AppDriver.idle();
    }

    @Test
    public void theImportMakesACollectionPerHotspotFrame() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Camera and lenses", ENTRY);
        ContentItem view360 = AppDriver.shownPage(swipe).getContentItem();
        // The page's item has one child per hotspot frame, and the import yields three of these
        // collections.
        assertEquals(3, view360.getChildrenCount());
        CameraHotspotCollectionBean second = null;
        // The frame-2 collection is found by its frame number, not by its position, so the check
        // does not depend on the order the import gives.
        for (ContentItem child : view360.getChildren()) {
            if (((CameraHotspotCollectionBean) child).getFrameNumber() == 2) {
                second = (CameraHotspotCollectionBean) child;
            }
        }
        assertNotNull(second);
        assertEquals(2, second.getChildrenCount());
        // Index 1 is the second hotspot of that frame; its left edge of 200 is in picture
        // coordinates, not view pixels.
        CameraHotspotBean dial = second.getChildAt(1);
        assertEquals("Mode dial", dial.getTitle());
        assertEquals("dial", dial.getHotspotType());
        assertEquals(200, dial.getCoordinates().left);
        assertEquals("media/cameraview/hotspots/dial.png", dial.getImageWithPath());
    }

    @Test
    public void draggingTurnsTheCameraAndTheFramesCarryTheirLabels() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Camera and lenses", ENTRY);
        View page = AppDriver.shownPage(swipe).getView();
        ViewAnimator frames = (ViewAnimator) page.findViewById(R.id.imageFrames);
        // The animator starts on child 1, not 0, so a later drag can be seen to move it on.
        assertEquals(1, frames.getDisplayedChild());
        assertEquals("Drag to turn the camera", ((TextView) page.findViewById(R.id.helpText)).getText().toString());
        // the shown frame has its hotspot label drawn over the picture
        Bitmap shown = ((BitmapDrawable) ((ImageView) frames.getCurrentView()).getDrawable()).getBitmap();
        // Pixel (22, 22) under the label must differ from a green channel of 0x64 by more than 40,
        // while (5, 235), near the bottom-left corner, stays within 8 of it; together these show
        // the label was painted into the shown bitmap.
        assertTrue(Math.abs(Color.green(shown.getPixel(22, 22)) - 0x64) > 40);
        assertTrue(Math.abs(Color.green(shown.getPixel(5, 235)) - 0x64) < 8);

        // A left-to-right drag from 5 px inside the left edge to 5 px inside the right edge at
        // height 200; it must leave the animator on a child after 1.
        touch(frames, MotionEvent.ACTION_DOWN, 5, 200);
        touch(frames, MotionEvent.ACTION_MOVE, frames.getWidth() - 5, 200);
        touch(frames, MotionEvent.ACTION_UP, frames.getWidth() - 5, 200);
        assertTrue(frames.getDisplayedChild() > 1);
    }

    @Test
    public void tappingAHotspotOpensItsFramesHotspotsAtIt() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Camera and lenses", ENTRY);
        ViewAnimator frames = (ViewAnimator) AppDriver.shownPage(swipe).getView().findViewById(R.id.imageFrames);
        // The tap at picture point (250, 35) is mapped by width/320 and height/240, so on a 640 by
        // 480 view it lands at (500, 70).
        float scale = frames.getWidth() / 320f;
        touch(frames, MotionEvent.ACTION_DOWN, 250 * scale, 35 * (frames.getHeight() / 240f));
        // Robolectric only records the started intent, so the test takes it from the shadow
        // application and starts that activity itself.
        Activity hotspots = AppDriver.start(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(GettingStartedTest.shown(hotspots) instanceof ViewPagerMasterFragment);
        ViewPager pager = (ViewPager) hotspots.findViewById(R.id.pager);
        // The pager opens on the tapped hotspot at position 1, not on the frame's first hotspot.
        assertEquals(1, pager.getCurrentItem());
        Fragment dial = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("Mode dial", ((TextView) dial.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("Turn it to choose how the camera works.", ((TextView) dial.getView().findViewById(R.id.text)).getText().toString());
        assertNotNull(((ImageView) dial.getView().findViewById(R.id.image)).getDrawable());
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletTheHotspotShowsBesideAndNextWalksToTheNextHotspotFrame() {
        // With the tablet layout no tap is needed: after a 500 ms idle the details container
        // already shows the first hotspot, the shutter button.
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Camera and lenses", ENTRY);
        Fragment view360 = AppDriver.shownPage(swipe);
        AppDriver.idleFor(500);
        Fragment details = view360.getChildFragmentManager().findFragmentById(R.id.detailsFragmentContainer);
        assertTrue(details instanceof CameraHotspotFragment);
        assertEquals("Shutter button", ((TextView) details.getView().findViewById(R.id.title)).getText().toString());

        // Next moves to the following hotspot in the same frame, which is the mode dial.
        AppDriver.tap(details.getView().findViewById(R.id.buttonNext));
        AppDriver.idleFor(500);
        details = view360.getChildFragmentManager().findFragmentById(R.id.detailsFragmentContainer);
        assertEquals("Mode dial", ((TextView) details.getView().findViewById(R.id.title)).getText().toString());
        // an outline covers the hotspot on the frame
        ViewGroup panel = (ViewGroup) view360.getView().findViewById(R.id.cameraViewPanel);
        View frames = panel.findViewById(R.id.imageFrames);
        // The outline is the panel's last child. Its x must equal the frames' x plus the hotspot's
        // left edge times width/320, within 1 px, and its width is the scaled rectangle width cut
        // to an int; a 60-wide rectangle on a 480-px view gives 90.
        View outline = panel.getChildAt(panel.getChildCount() - 1);
        Rect dial = ((CameraHotspotBean) ((CameraHotspotFragment) details).getContentItem()).getCoordinates();
        float scale = frames.getWidth() / 320f;
        assertEquals(frames.getX() + dial.left * scale, outline.getX(), 1);
        assertEquals((int) (dial.width() * scale), outline.getLayoutParams().width);

        // past the frame's last hotspot the camera turns to another frame with hotspots
        AppDriver.tap(details.getView().findViewById(R.id.buttonNext));
        // The 2000 ms wait gives the turn to another frame time to finish before the details are
        // read again; the camera ends on child 0, whose first hotspot is the touch screen.
        AppDriver.idleFor(2000);
        details = view360.getChildFragmentManager().findFragmentById(R.id.detailsFragmentContainer);
        assertEquals("Touch screen", ((TextView) details.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(0, ((ViewAnimator) view360.getView().findViewById(R.id.imageFrames)).getDisplayedChild());
    }
}
