/*
 * Factory for HintsAndTipsCarouselBean bound to a Context. A new object is made on each call.
 * init_ runs at construction and on rebind, setting the inherited context and fetching a data
 * manager for it.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class HintsAndTipsCarouselBean_
    extends HintsAndTipsCarouselBean
{

    private Context context_;

    private HintsAndTipsCarouselBean_(Context context) {
        context_ = context;
        init_();
    }

    public static HintsAndTipsCarouselBean_ getInstance_(Context context) {
        return new HintsAndTipsCarouselBean_(context);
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
