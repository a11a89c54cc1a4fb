/*
 * Detail screen for one accessory showing its name, description and picture. The layout may hold a
 * zoomable productImage, a plain image or both, and each is filled only when present. On phones it
 * shows navigation arrows and logs a page view on each activation. setData refreshes the content
 * for reuse once the views are bound.
 */
package com.fenrovex.lib.view.fragments.explore.accessories;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.AccessoryViewBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.ZoomableImage;
import com.fenrovex.lib.view.fragments.DetailsFragment;
import com.fenrovex.lib.view.fragments.ReusableDetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_accessories_details")
public class AccessoryViewFragment extends DetailsFragment<AccessoryViewBean> implements ReusableDetailsFragment<AccessoryViewBean> {

    @ViewById
    TextView accessoryName;
    @ViewById
    TextView accessoryDescription;
    @ViewById
    ImageView image;
    @ViewById
    ZoomableImage productImage;

    @AfterViews
    void init() {
        // Arrows are turned on only for the phone form factor.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE){
            setShowArrows(true);
        }
        fillData(getContentItem());
    }

    private void fillData(AccessoryViewBean contentItem) {
        accessoryName.setText(contentItem.getTitle());
        accessoryDescription.setText(contentItem.getText());
        if (productImage != null){
            // The zoomable image gets the raw image name and the content item, while the plain
            // image below loads its bitmap from getMediaPath.
            productImage.setImageSource(contentItem.getImage(), getContentItem(), false);
            productImage.setFullscreenBackgroundColorResId(R.color.white);
        }
        if (image != null) {
            Bitmap bmp = ImgManager.getBitmapFromAsset(contentItem.getMediaPath(contentItem.getImage()));
            image.setImageBitmap(bmp);
        }
    }

    @Override
    public void setData(AccessoryViewBean contentItem) {
        // Before the views are bound accessoryName is null, and filling is skipped; init later
        // fills the screen from getContentItem.
        if (accessoryName != null) {
            fillData(contentItem);
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // Page views are logged here only on phones.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE){
            OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
        }
    }
}
