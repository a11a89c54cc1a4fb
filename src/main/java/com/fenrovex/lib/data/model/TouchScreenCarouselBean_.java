/*
 * Produces TouchScreenCarouselBean objects for a given Context. getInstance_ always constructs a
 * new object, and init_ fills the inherited context and dataManager fields before the object is
 * handed back.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class TouchScreenCarouselBean_
    extends TouchScreenCarouselBean
{
    private Context context_;

    private TouchScreenCarouselBean_(Context context) {
        context_ = context;
        init_();
    }

    public static TouchScreenCarouselBean_ getInstance_(Context context) {
        return new TouchScreenCarouselBean_(context);
    }

    /**
     * Keeps the same object but re-runs init_, so both inherited fields follow the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        context = context_;
        dataManager = DataManager_.getInstance_(context_);
    }

}
