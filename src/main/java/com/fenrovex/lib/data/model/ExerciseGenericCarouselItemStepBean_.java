/*
 * Supplies ExerciseGenericCarouselItemStepBean instances for a given Context. A new object is made
 * per getInstance_ call. init_ runs at construction and again from rebind, refreshing the
 * inherited context and data manager fields.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseGenericCarouselItemStepBean_
    extends ExerciseGenericCarouselItemStepBean
{

    private Context context_;

    private ExerciseGenericCarouselItemStepBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseGenericCarouselItemStepBean_ getInstance_(Context context) {
        return new ExerciseGenericCarouselItemStepBean_(context);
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
