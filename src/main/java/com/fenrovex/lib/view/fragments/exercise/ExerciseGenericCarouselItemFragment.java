/*
 * Displays one carousel item as a single image loaded from assets at the item's localized image
 * path, with the navigation arrows turned off.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.widget.ImageView;

import com.fenrovex.lib.data.model.ExerciseGenericCarouselItemStepBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_generic_carousel_item_step")
public class ExerciseGenericCarouselItemFragment extends DetailsFragment<ExerciseGenericCarouselItemStepBean> {

    @ViewById
    ImageView image;

    @AfterViews
    void init() {
        showArrows = false;
        setData(getContentItem());
    }

    private void setData(ExerciseGenericCarouselItemStepBean contentItem) {
        // When the layout has no image view, the item shows nothing and no asset is read.
        if(image != null) {
            image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getLocalizedImageWithPath()));
        }
    }

}
