/*
 * Shows one carousel child as a full detail screen holding only its image. After the views are
 * injected, init turns off the base class's arrows and loads the bitmap from the child's asset
 * path. Each activation logs a page view for that child.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.touchscreen;

import android.widget.ImageView;

import com.fenrovex.lib.data.model.TouchScreenCarouselItemItemBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_touch_screen_carousel_item_item")
public class TouchScreenCarouselItemItemFragment extends DetailsFragment<TouchScreenCarouselItemItemBean> {

    @ViewById
    ImageView image;

    @AfterViews
    void init() {
        showArrows = false;
        setData(getContentItem());
    }

    private void setData(final TouchScreenCarouselItemItemBean contentItem) {
        // Layouts without an image view skip loading the bitmap.
        if (image != null) {
            image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getMediaAssetsPath() + contentItem.getLocalizedImage()));
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }
}
