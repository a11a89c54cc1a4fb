/*
 * Creates ExerciseFinalBean objects tied to an Android Context. getInstance_ builds a new object
 * on each call; the constructor and rebind both run init_, which copies the context into the
 * inherited field and fetches a data manager for it.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseFinalBean_
    extends ExerciseFinalBean
{

    private Context context_;

    private ExerciseFinalBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseFinalBean_ getInstance_(Context context) {
        return new ExerciseFinalBean_(context);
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
