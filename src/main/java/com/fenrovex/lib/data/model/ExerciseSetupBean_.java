/*
 * Factory for ExerciseSetupBean bound to a Context. A new object is returned on each call. init_
 * runs on construction and on rebind, copying the context into the inherited field and fetching a
 * data manager.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseSetupBean_
    extends ExerciseSetupBean
{

    private Context context_;

    private ExerciseSetupBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseSetupBean_ getInstance_(Context context) {
        return new ExerciseSetupBean_(context);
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
