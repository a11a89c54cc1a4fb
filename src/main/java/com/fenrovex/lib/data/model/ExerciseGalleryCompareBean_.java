/*
 * Factory for ExerciseGalleryCompareBean bound to a Context. Each getInstance_ call returns a
 * fresh object, and rebind swaps the context, then reruns init_ so the inherited context and data
 * manager follow it.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseGalleryCompareBean_
    extends ExerciseGalleryCompareBean
{

    private Context context_;

    private ExerciseGalleryCompareBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseGalleryCompareBean_ getInstance_(Context context) {
        return new ExerciseGalleryCompareBean_(context);
    }

    private void init_() {
        context = context_;
        dataManager = DataManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
