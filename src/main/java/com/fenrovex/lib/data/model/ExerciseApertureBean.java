/*
 * Reads an aperture exercise from JSON: a required description, an f-number kept as text, and an
 * ordered list of image names. The screen is an aperture exercise fragment keyed by this item's
 * id, and media is resolved under the exercises folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseApertureFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "type" "exercise_aperture"
 * Exercise: F-number for different apertures.
 */
@EBean
public class ExerciseApertureBean extends ContentItem {

    public static final String CONTENT_TYPE = "exercise_aperture";

    /**
     * Package-private, so other classes in this package can read these fields directly as well as
     * through the getters.
     */
    String text;
    /**
     * Kept exactly as written in the JSON; it is not converted to a number.
     */
    String fNumber;
    List<String> images;

    public String getText() {
        return text;
    }

    public String getfNumber() {
        return fNumber;
    }

    public List<String> getImages() {
        return images;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ExerciseApertureFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String content) throws JSONException {
        JSONObject obj = new JSONObject(content);

        // text, fNumber and images are all required, and a missing one throws JSONException.
        this.text = obj.getString("text");
        this.fNumber = obj.getString("fNumber");

        // A new list is made on every load, so reloading replaces the images instead of appending
        // to them.
        this.images = new ArrayList<>();
        JSONArray imagesArray = obj.getJSONArray("images");
        for (int i = 0; i < imagesArray.length(); i++) {
            images.add(imagesArray.getString(i));
        }
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/exercises/";
    }


}
