/*
 * Displays a single holding-the-camera image loaded from app assets, with the details fragment's
 * arrows switched off.
 */
package com.fenrovex.lib.view.fragments.gettingstarted;

import android.widget.ImageView;

import com.fenrovex.lib.data.model.HoldingCameraSingleBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_holding_camera_single_fragment")
public class HoldingCameraSingleFragment extends DetailsFragment<HoldingCameraSingleBean> {

    @ViewById
    ImageView image;

    @AfterViews
    void init() {
        // showArrows belongs to DetailsFragment; it is set before the image loads, turning the
        // arrows off for this screen.
        showArrows = false;
        setData(getContentItem());
    }

    private void setData(HoldingCameraSingleBean contentItem) {
        // If the layout has no image view, nothing is loaded and no error occurs.
        if(image != null){
            image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getImageWithPath()));
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
    }
}
