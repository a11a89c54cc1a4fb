/*
 * Represents a gallery whose children are photo-with-info items. It narrows getChildAt to that
 * type, points media lookups at the gallery asset folder, and chooses a phone or tablet fragment
 * from the device form factor.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.PhotoGalleryFragment_;
import com.fenrovex.lib.view.fragments.exercise.gallery.ExerciseGalleryTabletFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class PhotoGalleryBean extends ContentItem {

    public final static String CONTENT_TYPE = "photo_gallery";

    @Override
    public PhotoWithInfoBean getChildAt(int position) {
        // The cast throws ClassCastException if the child at this position is some other
        // ContentItem type.
        return (PhotoWithInfoBean) super.getChildAt(position);
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/gallery/";
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // Only PHONE gets the gallery fragment; every other form factor gets the tablet gallery
        // fragment. Both are keyed by this item's id.
        if(CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            return PhotoGalleryFragment_.builder()
                    .contentItemId(getId())
                    .build();
        } else {
            return ExerciseGalleryTabletFragment_.builder()
                    .contentItemId(getId())
                    .build();
        }
    }
}
