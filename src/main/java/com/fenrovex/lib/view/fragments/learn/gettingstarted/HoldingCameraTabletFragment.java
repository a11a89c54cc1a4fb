/*
 * Tablet variant of the hotspot screen. It picks the image, anchor point and hotspot scale by
 * screen orientation. It fits the image to the view's height in landscape and to its width
 * otherwise, with no translation, so scaledTranslateY is not set here. Hotspot details go to the
 * hotspotInfo view. tappableMode is left unchanged, so further touches keep selecting hotspots.
 */
package com.fenrovex.lib.view.fragments.learn.gettingstarted;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenrovex.lib.data.model.HoldingCameraBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName="screen_holdingcamera")
public class HoldingCameraTabletFragment extends BaseHoldingCameraFragment {

    @ViewById TextTitleSwitcher hotspotInfo;

    @Override
    protected void scaleImage(BitmapDrawable bmp) {
        //landscape: fit to height, otherwise fit to width
        //no translation is necessary
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Height ratio in landscape; any other orientation goes to the width-fit branch.
            imageScale = (float) image.getHeight() / (float) bmp.getIntrinsicHeight();

            Matrix matrix = new Matrix();
            matrix.setScale(imageScale, imageScale);
            image.setImageMatrix(matrix);
        }else {
            imageScale = (float) image.getWidth() / (float) bmp.getIntrinsicWidth();

            Matrix matrix = new Matrix();
            matrix.setScale(imageScale, imageScale);
            image.setImageMatrix(matrix);
        }
        // Requests a new layout after the matrix change.
        image.requestLayout();
    }

    @Override
    protected Point getAnchorPoint() {
        return getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? staticsData.getStaticsBean().getPointAnchorPointTabletLandscape(): staticsData.getStaticsBean().getPointAnchorPointTabletPortrait();
    }

    @Override
    protected Bitmap getMainImage() {
        // Unlike the phone variant, the image name comes from the static data bean, while the
        // content item only resolves it to a media path.
        String path = "";
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            path = getContentItem().getMediaPath(staticsData.getStaticsBean().getBigImagePortrait());
        }
        else{
            path = getContentItem().getMediaPath(staticsData.getStaticsBean().getBigImageLandscape());
        }
        return ImgManager.getBitmapFromAsset(path);
    }

    @Override
    protected void displayHotspotInfo(int hotspotNr) {
        HoldingCameraBean.Hotspot hotspot = getContentItem().getHotspots().get(hotspotNr);
        // Nothing is shown or logged if the hotspot, the hotspotInfo view or the hint view is
        // null.
        if (hotspot != null && hotspotInfo != null && textHint != null) {
            // If the title or text is null, the view is made visible without new data and keeps
            // whatever it showed before.
            if (hotspot.title != null && hotspot.text != null) {
                hotspotInfo.changeData(hotspot.title, hotspot.text, true);
            }
            hotspotInfo.setVisibility(View.VISIBLE);
            // In portrait the hint is GONE and gives up its space; in landscape it is INVISIBLE
            // and keeps its space, so the layout does not shift.
            if (CanonUtils.isPortrait(getActivity())) {
                textHint.setVisibility(View.GONE);
            } else {
                textHint.setVisibility(View.INVISIBLE);
            }
            sendWTLogForHotSpotInfo(contentItem.getHotspots().get(hotspotNr));
        }
    }

    @Override
    protected double getHotspotScale() {
        return CanonUtils.isPortrait(getActivity()) ? staticsData.getStaticsBean().getHotspotScaleTabletPortrait() : staticsData.getStaticsBean().getHotspotScaleTabletLandscape();
    }

}
