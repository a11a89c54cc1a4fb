/*
 * Container item for an exercise's steps. It has no content fields or parsing of its own; it only
 * maps itself to the steps fragment by id and names the exercises media folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseStepsFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class ExerciseStepsBean
    extends ContentItem {

    public static final String CONTENT_TYPE = "exercise_steps";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ExerciseStepsFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/exercises/";
    }
}
