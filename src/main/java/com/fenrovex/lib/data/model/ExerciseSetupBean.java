/*
 * Setup screen content: text and an image name read from JSON and returned by plain getters. The
 * screen is the setup fragment, which is built with only this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseSetupFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ExerciseSetupBean
    extends ContentItem {

    public static final String CONTENT_TYPE = "exercise_setup";

    private String image;
    private String text;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ExerciseSetupFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    @Override
    public void loadContent(String content)
            throws JSONException {
        JSONObject obj = new JSONObject(content);
        // Both keys are required, and a missing one throws JSONException. If only image is
        // missing, text has already been overwritten by this call.
        text = obj.getString("text");
        image = obj.getString("image");
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/exercises/";
    }
}
