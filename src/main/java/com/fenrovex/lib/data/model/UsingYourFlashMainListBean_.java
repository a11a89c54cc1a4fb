/*
 * Makes UsingYourFlashMainListBean objects for a Context. getInstance_ always builds a new object,
 * and init_ sets its inherited context and dataManager.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class UsingYourFlashMainListBean_
    extends UsingYourFlashMainListBean
{
    private Context context_;

    private UsingYourFlashMainListBean_(Context context) {
        context_ = context;
        init_();
    }

    public static UsingYourFlashMainListBean_ getInstance_(Context context) {
        return new UsingYourFlashMainListBean_(context);
    }

    /**
     * Stores the new context, then re-runs init_ so that dataManager follows it.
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
