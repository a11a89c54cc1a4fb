/*
 * One slide of a step carousel: an image item that also carries an optional text read from the
 * same JSON, displayed by the carousel item fragment, which receives only this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseGenericCarouselItemFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ExerciseGenericCarouselItemStepBean
    extends HasImageBean {

    public static final String CONTENT_TYPE = "exercise_step_carousel_item";

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ExerciseGenericCarouselItemFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    @Override
    public void loadContent(String content)
            throws JSONException {
        // The parent reads the image key first, then the same string is parsed again here for the
        // text.
        super.loadContent(content);
        JSONObject obj = new JSONObject(content);
        // A missing text key is not an error; text keeps its previous value, null on a new bean.
        if (obj.has("text")) {
            text = obj.getString("text");
        }
    }

    @Override
    public HasImageBean getChildAt(int i) {
        // Narrows the child type; a child that is not a HasImageBean throws ClassCastException
        // here.
        return (HasImageBean) super.getChildAt(i);
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/exercises/";
    }
}
