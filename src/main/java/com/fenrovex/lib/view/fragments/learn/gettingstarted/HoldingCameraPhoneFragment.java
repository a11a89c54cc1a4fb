/*
 * Phone variant of the hotspot screen. It fits the phone image to the view's width and shifts it
 * so its bottom lines up with the view's bottom, and it uses phone-specific anchor and scale
 * values from the static data. Selecting a hotspot fills the title and text views and shows
 * panelHotspot. It also turns off tappableMode, so the next touch outside the panel closes it
 * through the base class.
 */
package com.fenrovex.lib.view.fragments.learn.gettingstarted;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.utils.GraphicsUtility;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_holdingcamera")
public class HoldingCameraPhoneFragment extends BaseHoldingCameraFragment{

    @ViewById
    TextView hotspotTitle;

    @ViewById
    TextView hotspotText;

    @Override
    protected boolean allowArrows() {
        return false;
    }

    @Override
    protected void scaleImage(BitmapDrawable bmp) {
        //determine regarding width
        imageScale = (float)image.getWidth()/ (float) bmp.getIntrinsicWidth();
        //what is difference between fitting width and necessary height?
        scaledTranslateY = (float) bmp.getIntrinsicHeight() * imageScale - image.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(imageScale, imageScale);
        matrix.postTranslate(0f, -scaledTranslateY);
        image.setImageMatrix(matrix);
    }

    @Override
    protected Bitmap getMainImage() {
            String path = getContentItem().getMediaPath(getContentItem().getBigImagePhone());
            return ImgManager.getBitmapFromAsset(path);
    }

    @Override
    protected Point getAnchorPoint() {
        // Falls back to (0,0), so hotspot points are then used only with scaling and no offset.
        return staticsData.getStaticsBean().getPointAnchorPointPhone() == null ? new Point(0, 0) : staticsData.getStaticsBean().getPointAnchorPointPhone();
    }

    @Override
    protected void displayHotspotInfo(int hotspotNr) {

        // Shown only while the fragment is added and the hotspot entry exists.
        if(isAdded() && contentItem.getHotspots().get(hotspotNr) != null ) {
            if(hotspotTitle != null && hotspotText != null) {
                hotspotTitle.setText(contentItem.getHotspots().get(hotspotNr).title);
                hotspotText.setText(contentItem.getHotspots().get(hotspotNr).text);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) panelHotspot.getLayoutParams();
                // last hotspot: place the panel above its tap area
                if (hotspotNr == hotspotDots.length - 1) {
                    // The margin is the distance from the tap area's top to mainPanel's bottom
                    // plus 20 dp.
                    lp.bottomMargin = (int) (mainPanel.getHeight() - tapAreas[hotspotNr].getY() + GraphicsUtility.dpToPx(getActivity(), 20));
                } else {
                    lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.holding_camera_info_box_margin);
                }

                textHint.setVisibility(View.GONE);
                panelHotspot.setVisibility(View.VISIBLE);
                panelHotspot.bringToFront();

                // Turns off tappableMode, so the next touch outside panelHotspot closes it through
                // onCloseTap instead of selecting another hotspot.
                tappableMode = false;

                sendWTLogForHotSpotInfo(contentItem.getHotspots().get(hotspotNr));
            }
        }
    }

    @Override
    protected double getHotspotScale() {
        return staticsData.getStaticsBean().getHotspotScalePhone();
    }
}
