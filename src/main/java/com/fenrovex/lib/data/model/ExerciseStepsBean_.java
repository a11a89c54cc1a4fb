/*
 * Builds ExerciseStepsBean objects for a Context. getInstance_ always creates a new object, and
 * rebind reruns init_ so the inherited context and data manager match the newly given context.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseStepsBean_
    extends ExerciseStepsBean
{

    private Context context_;

    private ExerciseStepsBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseStepsBean_ getInstance_(Context context) {
        return new ExerciseStepsBean_(context);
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
