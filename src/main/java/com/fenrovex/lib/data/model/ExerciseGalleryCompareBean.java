/*
 * Content item of type gallery_compare whose main behaviour is choosing a screen: phones get the
 * compare fragment, other devices the tablet compare fragment. Either fragment is built knowing
 * only this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseGalleryCompareFragment_;
import com.fenrovex.lib.view.fragments.exercise.gallery.ExerciseGalleryCompareTabletFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class ExerciseGalleryCompareBean
    extends ContentItem {

    public static final String CONTENT_TYPE = "gallery_compare";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        BaseFragment fragment;
        // Any form factor other than PHONE, tablets included, falls through to the tablet
        // fragment.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            fragment = ExerciseGalleryCompareFragment_.builder()
                    .contentItemId(getId())
                    .build();
        } else {
            fragment = ExerciseGalleryCompareTabletFragment_.builder()
                    .contentItemId(getId())
                    .build();
        }
        return fragment;
    }

    @Override
    public String getMediaAssetsPath() {
        // Media for this item is looked up under the gallery folder rather than the exercises
        // folder that the sibling exercise beans use.
        return "media/gallery/";
    }
}
