/*
 * A carousel step: an image list whose children are treated as carousel slides, plus an optional
 * text from its JSON, shown by the carousel fragment, which is given only this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseGenericCarouselFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ExerciseGenericCarouselStepBean
    extends ImageListBean {

    public static final String CONTENT_TYPE = "exercise_step_carousel";

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ExerciseGenericCarouselFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    @Override
    public ExerciseGenericCarouselItemStepBean getChildAt(int i) {
        // Assumes every child is an ExerciseGenericCarouselItemStepBean; fetching a child of any
        // other type throws ClassCastException.
        return (ExerciseGenericCarouselItemStepBean) super.getChildAt(i);
    }

    @Override
    public void loadContent(String content)
            throws JSONException {
        // super.loadContent runs first on the same string; the text is read afterwards, and when
        // the key is absent text keeps its previous value instead of throwing.
        super.loadContent(content);
        JSONObject obj = new JSONObject(content);
        if (obj.has("text")) {
            text = obj.getString("text");
        }
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/exercises/";
    }
}
