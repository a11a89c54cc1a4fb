/*
 * Builds HintsAndTipsItemBean objects for a Context. getInstance_ creates a new object each time,
 * and rebind reruns init_ so the inherited context and data manager follow the new context.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class HintsAndTipsItemBean_
    extends HintsAndTipsItemBean
{

    private Context context_;

    private HintsAndTipsItemBean_(Context context) {
        context_ = context;
        init_();
    }

    public static HintsAndTipsItemBean_ getInstance_(Context context) {
        return new HintsAndTipsItemBean_(context);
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
