/*
 * Holds one image path, a background colour resource and an image type, and passes all three
 * values directly to a FullScreenSimpleImageFragment_ instead of passing an item id. The fields
 * are private and the class has no loadContent override, so only the setters below write them.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.FullScreenSimpleImageFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class SimplePhotoBean extends ContentItem {
    private String imagePath;
    /**
     * Stays 0 until setBackgroundColorResId is called. It has no getter and is read only when the
     * fragment is built.
     */
    private int backgroundColorResId;
    private OLDWebtrendsHelper.ImageType imageType;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return FullScreenSimpleImageFragment_.builder().imagePath(imagePath).backgroundColorResId(backgroundColorResId).imageType(imageType).build();
    }

    public void setBackgroundColorResId(int backgroundColorResId) {
        this.backgroundColorResId = backgroundColorResId;
    }

    public OLDWebtrendsHelper.ImageType getImageType() {
        return imageType;
    }

    public void setImageType(OLDWebtrendsHelper.ImageType imageType) {
        this.imageType = imageType;
    }
}
