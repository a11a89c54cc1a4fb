/*
 * Final page of an exercise, read from JSON as a closing text, an image name and an optional
 * tablet image name. The page is shown by the exercise final fragment keyed by this item's id. Its
 * media is resolved under the exercises folder shared with the other exercise items.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.JsonHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseFinalFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page with final words
 * JSONObject:
 * "type": "exercise_final"
 * "text": Final words of the exercise
 * "image" : Image name
 * "image_tablet" : Optional image name for tablets
 */
@EBean
public class ExerciseFinalBean extends ContentItem {

    public static final String CONTENT_TYPE = "exercise_final";

    private String image;
    private String imageTablet;
    private String text;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ExerciseFinalFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String content) throws JSONException {
        JSONObject obj = new JSONObject(content);

        // text and image are read through JsonHelper rather than directly from the JSONObject.
        this.text = JsonHelper.getString(obj, "text");
        this.image = JsonHelper.getString(obj, "image");
        // "image_tablet" is optional. When it is absent, the field is left as it was, which is
        // null on a fresh bean, so getImageTablet can return null.
        if (obj.has("image_tablet")) {
            this.imageTablet = obj.getString("image_tablet");
        }
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getImageTablet() {
        return imageTablet;
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/exercises/";
    }

}
