/*
 * One pair of photos to compare, each with its caption, read from four required JSON keys. Tablets
 * show the pair in a compare item fragment keyed by this id. On phones no fragment is created, and
 * the pair's data is read through the getters.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.gallery.ExerciseGalleryCompareTabletItemFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents pair of the photo1 and photo2
 */
@EBean
public class ExerciseComparePhotosPairBean extends ContentItem {

    public static final String CONTENT_TYPE = "compare_pair";

    private String image1;
    private String image2;

    private String image1Text;
    private String image2Text;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // Returns null on phones and a compare fragment on every other form factor.
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE ? null :
                ExerciseGalleryCompareTabletItemFragment_.builder().contentItemId(getId()).build();
    }

    /*
        * Getters
        * */

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage1Text() {
        return image1Text;
    }

    public String getImage2Text() {
        return image2Text;
    }

    /*
     * Overrides
     * */

    public void loadContent(String content) throws JSONException {
        JSONObject json = new JSONObject(content);

        // All four keys are required and throw JSONException when absent. The image names use
        // camel-free keys "image1" and "image2", and the captions use snake_case keys
        // "image1_text" and "image2_text".
        this.image1 = json.getString("image1");
        this.image2 = json.getString("image2");

        this.image1Text = json.getString("image1_text");
        this.image2Text = json.getString("image2_text");

    }


}
