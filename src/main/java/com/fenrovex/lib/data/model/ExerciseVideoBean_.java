/*
 * Creates ExerciseVideoBean objects tied to a Context. Each getInstance_ call builds a new object.
 * Construction and rebind both run init_, which resets the inherited context and data manager.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseVideoBean_
    extends ExerciseVideoBean
{

    private Context context_;

    private ExerciseVideoBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseVideoBean_ getInstance_(Context context) {
        return new ExerciseVideoBean_(context);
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
