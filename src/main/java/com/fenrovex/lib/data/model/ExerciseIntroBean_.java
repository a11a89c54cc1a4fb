/*
 * Produces ExerciseIntroBean instances tied to a Context. getInstance_ makes a new object per
 * call, and rebind stores the new context, then reruns init_ to update the inherited context and
 * data manager.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseIntroBean_
    extends ExerciseIntroBean
{

    private Context context_;

    private ExerciseIntroBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseIntroBean_ getInstance_(Context context) {
        return new ExerciseIntroBean_(context);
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
