/*
 * Shows the 360-degree camera view on tablets. It lays out the camera panel, a details panel and
 * edge backgrounds, and draws an outline over the selected hotspot. Hotspots live in a SparseArray
 * keyed by frame index plus one, so every lookup adds one to the shown frame. When a frame is
 * displayed, displayFrame picks which hotspot's details to show, and showDetailsForPosition
 * records that frame in lastDisplayedFrameWithHotspots, which getDetailsContentItem then uses to
 * resolve positions. goToFrameWithHotspots finds the next or previous keyed frame, and
 * moveToFrameAnimated steps there one frame at a time.
 */
package com.fenrovex.lib.view.fragments.explore.kaguview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.CameraHotspotBean;
import com.fenrovex.lib.data.model.CameraHotspotCollectionBean;
import com.fenrovex.lib.utils.CanonUtils;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_camera360")
public class CameraView360TabletFragment extends CameraView360BaseFragment {

    @ViewById
    ViewGroup cameraViewPanel;

    @ViewById
    View cameraBackgroundLeft;

    @ViewById
    View cameraBackgroundRight;

    @ViewById
    ImageView cameraBackgroundTop;

    @ViewById
    View mainPanel;

    @InstanceState
    int currentFrameShow = 0;

    /**
     * Zero-based index of the last frame whose hotspot details were shown; it is null until a
     * hotspot frame has been shown, and the annotation keeps it across instance-state saves.
     */
    @InstanceState
    Integer lastDisplayedFrameWithHotspots;

    /**
     * Outline view drawn over the selected hotspot; viewCreated creates it and adds it to
     * cameraViewPanel, and it is not saved with instance state.
     */
    View selectedHotspotFrame;

    /**
     * Id of the hotspot whose details are shown; showSavedHotspotInfo and showDetailsForPosition
     * both reassign it.
     */
    @InstanceState
    Long selectedHotspotId;

    private ShapeDrawable selectedHotspotDrawable;

    @Override
    protected ContentItem getDetailsContentItem(int position) {
        // Resolves a details position against the hotspot collection of the last frame that showed
        // details, falling back to the shown frame, so details stay tied to that frame while
        // frames without hotspots are on screen. For example, lastDisplayedFrameWithHotspots 4
        // reads key 5.
        return hotspots.get(lastDisplayedFrameWithHotspots == null ? currentFrame + 1 : lastDisplayedFrameWithHotspots + 1).getChildAt(position);
    }

    /**
     * Sizes and positions the panels once view sizes are known; the side backgrounds take the
     * height of the shown camera frame.
     */
    @Override
    protected void onViewCalculated() {
        super.onViewCalculated();

        int turningArrowsHeight = getResources().getDimensionPixelSize(R.dimen.kaguViewTurningButtonsHeight);
        int cameraHeight = imageFrames.getChildAt(currentFrame).getHeight();
        cameraBackgroundLeft.getLayoutParams().height = cameraHeight;
        cameraBackgroundRight.getLayoutParams().height = cameraHeight;

        if (CanonUtils.isPortrait(getActivity())) {
            int detailsPanelHeight = getResources().getDimensionPixelSize(R.dimen.kaguViewDetailsHeight);
            // In portrait the camera panel and side backgrounds sit below the turning arrows, and
            // the details panel is pinned to the bottom of mainPanel.
            int panelMargin = turningArrowsHeight;

            detailsFragmentContainer.setY(mainPanel.getHeight() - detailsPanelHeight);

            cameraViewPanel.setY(panelMargin);
            cameraBackgroundLeft.setY(panelMargin);
            cameraBackgroundRight.setY(panelMargin);
        } else {
            int detailsPanelWidth = getResources().getDimensionPixelSize(R.dimen.kaguViewDetailsWidth);
            // In landscape the details panel sits at the right edge and the camera panel is
            // centered in the width left over. For example, mainPanel 1280, camera 800 and details
            // 320 give a margin of 80 and place the details at x 960.
            int panelMargin = (mainPanel.getWidth() - cameraViewPanel.getWidth() - detailsPanelWidth)
                    / 2;

            detailsFragmentContainer.setX(mainPanel.getWidth() - detailsPanelWidth);

            cameraViewPanel.setX(panelMargin);

            // The left background runs from the panel's left edge to the camera panel's center,
            // and the right one starts at that center, so both sit behind the camera panel and
            // meet in its middle. With the numbers above, the left width is 80 + 400 = 480 and the
            // right x is 400 + 80 = 480.
            cameraBackgroundLeft.getLayoutParams().width = (mainPanel.getWidth() - detailsPanelWidth
                    - cameraViewPanel.getWidth()) / 2 + cameraViewPanel.getWidth() / 2;
            cameraBackgroundRight.getLayoutParams().width = mainPanel.getWidth();
            cameraBackgroundRight.setX(cameraViewPanel.getWidth() / 2 + panelMargin);
        }

        showSavedHotspotInfo();

        // The layout-parameter changes above take effect only after requestLayout.
        cameraBackgroundLeft.requestLayout();
        cameraBackgroundRight.requestLayout();

        updateBackgrounds();
    }

    @Override
    protected void viewCreated() {
        super.viewCreated();

        // Defaults the details position to the first hotspot when no position was restored.
        if (selectedDetailsFragmentPosition == null) {
            selectedDetailsFragmentPosition = 0;

        }

        selectedHotspotFrame = new View(getActivity());

        // A stroke-only rectangle in the kagu_view_basic color and the hotspot-frame width, so
        // only a border is drawn and the hotspot stays visible inside it.
        selectedHotspotDrawable = new ShapeDrawable(new RectShape());
        selectedHotspotDrawable.getPaint().setStrokeWidth(
                getResources().getDimensionPixelSize(
                        R.dimen.kaguViewHotspotFrameWidth));
        selectedHotspotDrawable.getPaint().setColor(
                getResources().getColor(R.color.kagu_view_basic));
        selectedHotspotDrawable.getPaint().setStyle(Paint.Style.STROKE);

        // The outline view starts at 1x1 pixels; it is only added here, and drawFrameOverHotspot
        // places it over the selected hotspot.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                1, 1);

        selectedHotspotFrame.setBackgroundDrawable(selectedHotspotDrawable);
        cameraViewPanel.addView(selectedHotspotFrame, layoutparams);

    }

    void drawFrameOverHotspot(
            CameraHotspotBean selectedHotspot) {

        // Draws nothing unless the shown frame has hotspots.
        if (hotspots.get(currentFrame + 1) != null) {
            displayFrame(currentFrame, selectedHotspot.getHotspotType());
            // The outline covers the hotspot's area, scaled from the frame's base size to the
            // shown frame the way touches are matched to it.
            Rect area = selectedHotspot.getCoordinates();
            if (area != null) {
                float ratioX = (float) imageFrames.getWidth() / getContentItem().getFrameBaseWidth();
                float ratioY = (float) (imageFrames.getHeight() - imageFrames.getPaddingBottom()) / getContentItem().getFrameBaseHeight();
                ViewGroup.LayoutParams layoutparams = selectedHotspotFrame.getLayoutParams();
                // For example, a base of 1000x600 and imageFrames 800 wide and 500 high with 20
                // bottom padding give both ratios 0.8, so a 200x100 area at (100, 50) becomes a
                // 160x80 outline offset by (80, 40) from imageFrames.
                layoutparams.width = (int) (area.width() * ratioX);
                layoutparams.height = (int) (area.height() * ratioY);
                selectedHotspotFrame.setX(imageFrames.getX() + area.left * ratioX);
                selectedHotspotFrame.setY(imageFrames.getY() + area.top * ratioY);
                selectedHotspotFrame.requestLayout();
            }
        }

    }

    private void hideHotspotFrame() {
        if (selectedHotspotFrame != null) {
        }
    }

    private void showSavedHotspotInfo() {
        // Nothing to restore while neither the shown frame nor an earlier one has hotspots.
        if (lastDisplayedFrameWithHotspots == null && hotspots.get(currentFrame + 1) == null) {
            return;
        }
        // Redraws the outline after layout for the hotspot at the saved details position,
        // replacing the restored selectedHotspotId with that item's id; the item must be a
        // CameraHotspotBean known to dataManager.
        selectedHotspotId = getDetailsContentItem(
                selectedDetailsFragmentPosition).getId();
        if (dataManager != null
                && dataManager.contentItemById(selectedHotspotId) != null) {

            CameraHotspotBean selectedItem = (CameraHotspotBean) dataManager
                    .contentItemById(selectedHotspotId);
            drawFrameOverHotspot(selectedItem);
        }
    }

    @Override
    protected void showHotspotInfo(
            CameraHotspotCollectionBean hotspotCollection, int position) {
        // Shows the details first, then draws the outline for the same child of the collection.
        showDetailsForPosition(position);
        drawFrameOverHotspot(hotspotCollection.getChildAt(position));
    }

    @Override
    public void showDetailsForPosition(Integer position) {
        // Recorded before the super call so that getDetailsContentItem below resolves the position
        // against this frame; on frames without hotspots the earlier frame stays recorded.
        if (hotspots.get(currentFrame + 1) != null) {
            lastDisplayedFrameWithHotspots = currentFrame;
        }
        super.showDetailsForPosition(position);

        // Only draw the hotspot frame when the details belong to the displayed frame.
        if (lastDisplayedFrameWithHotspots == currentFrame) {
            ContentItem detailsContentItem = getDetailsContentItem(position);
            selectedHotspotId = detailsContentItem.getId();
            drawFrameOverHotspot((CameraHotspotBean) detailsContentItem);
        }

    }

    @Override
    protected void displayFrame(int nextFrame) {
        // Evaluated before super.displayFrame, against currentFrame as it stands before the
        // change; wrapping from the last frame to frame 0 counts as true, and so does moving to a
        // lower index.
        boolean changingForward = nextFrame == 0
                && currentFrame == imageFrames.getChildCount() - 1
                || nextFrame < currentFrame;

        super.displayFrame(nextFrame);

        // Backgrounds need measured sizes, so they are skipped while mainPanel has width 0, and
        // onViewCalculated draws them once sizes exist.
        if (mainPanel.getWidth() != 0) {
            updateBackgrounds();
        }

        // A hotspot is picked automatically only when a details fragment is already selected, no
        // rotation is in progress and the new frame has hotspots.
        if (getSelectedDetailsFragment() != null && !inRotate
                && hotspots.get(nextFrame + 1) != null) {

            int nextDetailsPosition = 0;

            // The choice of first or last hotspot flips after a rotation. For example, with 36
            // frames, moving from 35 to 0 sets changingForward; without afterRotate position 0 is
            // shown, and with it the collection's last child is shown.
            if (afterRotate) {
                nextDetailsPosition = changingForward ? hotspots.get(
                        nextFrame + 1).getChildrenCount() - 1 : 0;
            } else {
                nextDetailsPosition = changingForward ? 0 : hotspots.get(
                        nextFrame + 1).getChildrenCount() - 1;
            }

            showHotspotInfo(hotspots.get(nextFrame + 1), nextDetailsPosition);
            if (detailsFragmentContainer.getVisibility() != View.VISIBLE) {
                detailsFragmentContainer.setVisibility(View.VISIBLE);
            }

        }

    }

    private void updateBackgrounds() {
        // Width in pixels of the edge strips sampled from the shown image; that image must be at
        // least this wide, and its drawable must be a BitmapDrawable or the cast throws.
        int frameHeight = 6;

        ImageView currentFrameImage = (ImageView) imageFrames
                .getChildAt(imageFrames.getDisplayedChild());
        // left
        Bitmap currentBitmap = ((BitmapDrawable) currentFrameImage
                .getDrawable()).getBitmap();
        // The leftmost and rightmost 6-pixel columns of the image, at full height, become the side
        // backgrounds and are stretched across those views.
        Bitmap bmpBgLeft = Bitmap.createBitmap(currentBitmap, 0, 0, frameHeight,
                currentBitmap.getHeight());
        BitmapDrawable background = new BitmapDrawable(getResources(), bmpBgLeft);
        cameraBackgroundLeft.setBackgroundDrawable(background);

        // right
        Bitmap bmpBgRight = Bitmap.createBitmap(currentBitmap,
                currentBitmap.getWidth() - frameHeight, 0, frameHeight,
                currentBitmap.getHeight());
        BitmapDrawable backgroundRight = new BitmapDrawable(getResources(),
                bmpBgRight);
        cameraBackgroundRight.setBackgroundDrawable(backgroundRight);

        // top
        int topWidth = mainPanel.getWidth()
                - (CanonUtils.isPortrait(getActivity()) ? 0 : detailsFragmentContainer
                .getWidth());

        // Skipped when the width is zero or less, which Bitmap.createBitmap rejects.
        if (topWidth > 0) {
            int left = (topWidth - cameraViewPanel.getWidth()) / 2;

            Bitmap bmpBgTop = Bitmap.createBitmap(topWidth, frameHeight,
                    Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bmpBgTop);

            // The top 6 rows of the image are stretched across the camera panel's width in the
            // middle, and the top-left and top-right 6x6 corners are stretched across the margins.
            // For example, width 960 and camera 800 give left 80, the middle from 80 to 880 and
            // the right from 880 to 960.
            c.drawBitmap(currentBitmap, new Rect(0, 0, currentBitmap.getWidth(),
                            frameHeight),
                    new Rect(left, 0, left + cameraViewPanel.getWidth(),
                            frameHeight), null);
            c.drawBitmap(currentBitmap, new Rect(0, 0, frameHeight, frameHeight),
                    new Rect(0, 0, left, frameHeight), null);
            c.drawBitmap(currentBitmap, new Rect(currentBitmap.getWidth()
                            - frameHeight, 0, currentBitmap.getWidth(), frameHeight),
                    new Rect(left + cameraViewPanel.getWidth(), 0, topWidth,
                            frameHeight), null);

            BitmapDrawable backgroundTop = new BitmapDrawable(getResources(),
                    bmpBgTop);

            cameraBackgroundTop.setImageDrawable(backgroundTop);
        }
    }

    /**
     * Steps one frame at a time toward the frame whose hotspot key is nextFrame, wrapping at
     * either end. Each recursive call goes through the same delayed annotation, so one step runs
     * on the UI thread every 300 ms until currentFrame + 1 equals nextFrame.
     */
    @UiThread(delay = 300)
    void moveToFrameAnimated(int nextFrame, boolean forward) {

        if (currentFrame + 1 != nextFrame) {

            int sendNextFrame;
            if (forward) {
                sendNextFrame = currentFrame + 1 == imageFrames.getChildCount() ? 0 : currentFrame + 1;
            } else {
                sendNextFrame = currentFrame == 0 ? imageFrames.getChildCount() - 1 : currentFrame - 1;
            }

            displayFrame(sendNextFrame);

            moveToFrameAnimated(nextFrame, forward);
        }
    }

    /**
     * Wrapping neighbours of a zero-based frame index over the children of imageFrames.
     */
    private int nextFrame(int currFrame) {
        return currFrame == imageFrames.getChildCount() - 1 ? 0 : currFrame + 1;
    }

    private int prevFrame(int currFrame) {
        return currFrame == 0 ? imageFrames.getChildCount() - 1 : currFrame - 1;
    }

    void goToFrameWithHotspots(boolean forward) {
        i("goToFrameWithHotspots forward:" + forward);

        int nextFrame = 0;
        // result is the position of the shown frame among the hotspot keys, and it is negative
        // when the shown frame has none.
        int result = hotspots.indexOfKey(currentFrame + 1);

        if (forward) {
            // From a frame without hotspots the target is just the adjacent frame's key; from a
            // keyed frame it is the next key, wrapping from the last to the first. For example,
            // with keys 3, 10 and 20 and frame 9 shown (key 10, position 1), forward targets 20
            // and backward targets 3.
            if (result < 0) {
                nextFrame = nextFrame(currentFrame) + 1;
            } else if (result == hotspots.size() - 1) {
                nextFrame = hotspots.keyAt(0);
            } else {
                nextFrame = hotspots.keyAt(result + 1);
            }
        } else {
            // Backward mirrors forward, wrapping from the first key to the last.
            if (result < 0) {
                nextFrame = prevFrame(currentFrame) + 1;
            } else if (result == 0) {
                nextFrame = hotspots.keyAt(hotspots.size() - 1);
            } else {
                nextFrame = hotspots.keyAt(result - 1);
            }
        }

        i("Should move to frame :" + nextFrame);

        // nextFrame is a key, one more than the target frame index, matching the check in
        // moveToFrameAnimated.
        moveToFrameAnimated(nextFrame, forward);
    }

    boolean isShowingHotspots() {
        return hotspots.get(currentFrame + 1) != null;
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // On reactivation, details for the saved position are shown again only if the current
        // frame has hotspots.
        if (hotspots.get(currentFrame + 1) != null) {
            showDetailsForPosition(selectedDetailsFragmentPosition);
        }
    }
}
