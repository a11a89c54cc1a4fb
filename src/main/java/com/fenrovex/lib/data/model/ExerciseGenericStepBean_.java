/*
 * Creates ExerciseGenericStepBean objects bound to a Context. Each getInstance_ call constructs a
 * new object. Construction and rebind share init_, which assigns the inherited context and fetches
 * a data manager for it.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseGenericStepBean_
    extends ExerciseGenericStepBean
{

    private Context context_;

    private ExerciseGenericStepBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseGenericStepBean_ getInstance_(Context context) {
        return new ExerciseGenericStepBean_(context);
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
