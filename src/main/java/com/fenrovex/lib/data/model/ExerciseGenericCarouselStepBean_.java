/*
 * Builds ExerciseGenericCarouselStepBean objects for a Context. getInstance_ always returns a new
 * object. rebind replaces the stored context and reruns init_, which resets the inherited context
 * and data manager together.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseGenericCarouselStepBean_
    extends ExerciseGenericCarouselStepBean
{

    private Context context_;

    private ExerciseGenericCarouselStepBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseGenericCarouselStepBean_ getInstance_(Context context) {
        return new ExerciseGenericCarouselStepBean_(context);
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
