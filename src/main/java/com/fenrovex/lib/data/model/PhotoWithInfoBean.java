/*
 * Extends the single-photo model with a caption and exposure details. Its loadContent replaces the
 * parent's: it reads the image from the key image, plus caption, lens, aperture, shutter speed and
 * ISO, all of them required. It never sets the inherited image type, so getImageType falls back to
 * PHOTO. On phones it reuses the parent's full-screen fragment; on other form factors it opens an
 * image-info fragment.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.gallery.ExerciseGalleryImageInfoFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class PhotoWithInfoBean extends PhotoBean {

    public final static String CONTENT_TYPE = "photo_with_info";

    private String imageText;
    private String lens;
    private String aperture;
    private String shutterSpeed;
    private String ISO;
    private String lensesContentItemId;

    /**
     * Returns true whatever the content holds.
     */
    public boolean imageFromAssets() {
        return true;
    }

    public String getImageText() {
        return imageText;
    }

    public String getLens() {
        return lens;
    }

    public String getAperture() {
        return aperture;
    }

    public String getShutterSpeed() {
        return shutterSpeed;
    }

    public String getISO() {
        return ISO;
    }

    @Override
    public OLDWebtrendsHelper.ImageType getImageType() {
        OLDWebtrendsHelper.ImageType imageType = super.getImageType();
        // This is null whenever this class's loadContent did the parsing, because only the
        // parent's parser sets the type.
        if(imageType == null) {
            return OLDWebtrendsHelper.ImageType.PHOTO;
        }
        return imageType;
    }

    /**
     * Does not call super.loadContent, so the parent's src and imageType keys are neither required
     * nor read.
     */
    public void loadContent(String jsonContent) throws JSONException {
        JSONObject content = new JSONObject(jsonContent);
        image = content.getString("image");
        imageText = content.getString("image_text");
        lens = content.getString("lens");
        aperture = content.getString("aperture");
        shutterSpeed = content.getString("shutterSpeed");
        ISO = content.getString("ISO");
        requireFullScreen = true;
    }

    @Override
    public BaseFragment instantiateFragment() {
        if(CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            return super.instantiateFragment();
        } else {
            return ExerciseGalleryImageInfoFragment_.builder().contentItemId(getId()).build();
        }
    }
}
