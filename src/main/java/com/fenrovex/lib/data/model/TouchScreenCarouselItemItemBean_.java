/*
 * Builds TouchScreenCarouselItemItemBean objects tied to a Context. getInstance_ constructs a new
 * object each time, and init_ sets the inherited context and fetches a DataManager_ for it.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class TouchScreenCarouselItemItemBean_
    extends TouchScreenCarouselItemItemBean
{
    private Context context_;

    private TouchScreenCarouselItemItemBean_(Context context) {
        context_ = context;
        init_();
    }

    public static TouchScreenCarouselItemItemBean_ getInstance_(Context context) {
        return new TouchScreenCarouselItemItemBean_(context);
    }

    /**
     * The new context is stored first, then init_ re-derives context and dataManager from it.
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
