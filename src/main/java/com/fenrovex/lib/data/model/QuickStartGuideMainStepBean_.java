/*
 * Builds QuickStartGuideMainStepBean objects tied to an Android Context. Each call to getInstance_
 * makes a new object, which stores the context and fetches a DataManager_ for it before it is
 * returned.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class QuickStartGuideMainStepBean_
    extends QuickStartGuideMainStepBean
{
    private Context context_;

    private QuickStartGuideMainStepBean_(Context context) {
        context_ = context;
        init_();
    }

    public static QuickStartGuideMainStepBean_ getInstance_(Context context) {
        return new QuickStartGuideMainStepBean_(context);
    }

    /**
     * Points an existing object at a new context. init_ runs again, so the inherited dataManager
     * is fetched again for that context.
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
