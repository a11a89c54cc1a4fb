/*
 * Introduction to an exercise: holds its text and numeric exercise id from JSON and gives typed
 * access to its children, reading the first child as the steps list and an optional second child
 * as a gallery.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseIntroFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ExerciseIntroBean
    extends ContentItem {

    public static final String CONTENT_TYPE = "exercise_intro";

    private String text;

    private int exerciseID;

    public String getMediaAssetsPath() {
        return "media/exercises/";
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ExerciseIntroFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    public String getText() {
        return text;
    }

    public int getExerciseID() {
        return exerciseID;
    }

    @Override
    public void loadContent(String content)
            throws JSONException {
        JSONObject obj = new JSONObject(content);
        // Both keys are required: getString and getInt throw JSONException when a key is absent,
        // and getInt also throws when the value cannot be read as a number.
        text = obj.getString("text");
        exerciseID = obj.getInt("exerciseID");
    }

    /**
     * Expects the first child to be the exercise steps and an optional
     * second child to be the explore gallery.
     */

    public ExerciseStepsBean getExerciseStepsBean() {
        // Throws ClassCastException if the first child is not an ExerciseStepsBean.
        return (ExerciseStepsBean) getChildAt(0);
    }

    public ContentItem getGalleryBean() {
        // With one child or none, the result is null, so callers must handle a missing gallery.
        if (getChildrenCount() > 1) {
            return getChildAt(1);
        } else {
            return null;
        }
    }
}
