/*
 * Creates TouchScreenCarouselItemBean objects bound to a Context. Every getInstance_ call returns
 * a new object whose inherited context and dataManager are set by init_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class TouchScreenCarouselItemBean_
    extends TouchScreenCarouselItemBean
{
    private Context context_;

    private TouchScreenCarouselItemBean_(Context context) {
        context_ = context;
        init_();
    }

    public static TouchScreenCarouselItemBean_ getInstance_(Context context) {
        return new TouchScreenCarouselItemBean_(context);
    }

    /**
     * Re-running init_ here makes dataManager match the replacement context.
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
