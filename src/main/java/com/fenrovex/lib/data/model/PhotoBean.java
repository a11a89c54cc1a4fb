/*
 * Models a single photo that is shown full screen. loadContent reads the image source and an
 * image-type name from JSON and marks the item as requiring full screen. instantiateFragment then
 * opens a full-screen image fragment keyed by this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.FullScreenImageFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class PhotoBean extends ContentItem {

    public final static String CONTENT_TYPE = "photo";

    protected String image;
    OLDWebtrendsHelper.ImageType imageType;

    public OLDWebtrendsHelper.ImageType getImageType() {
        return imageType;
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        JSONObject content = new JSONObject(jsonContent);
        // The image name comes from the key src here, whereas the photo-with-info subclass reads
        // the key image.
        image = content.getString("src");
        // valueOf needs the exact enum constant name, case included. Any other value throws
        // IllegalArgumentException, not JSONException.
        imageType = OLDWebtrendsHelper.ImageType.valueOf(content.getString("imageType"));
        requireFullScreen = true;
    }

    public String getImage() {
        return image;
    }

    @Override
    public BaseFragment instantiateFragment() {
        return FullScreenImageFragment_.builder().contentItemId(getId()).build();
    }

}
