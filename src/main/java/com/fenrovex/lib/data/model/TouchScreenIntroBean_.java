/*
 * Creates TouchScreenIntroBean objects bound to a Context. A new object is made on every
 * getInstance_ call, and init_ sets its inherited context and DataManager_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class TouchScreenIntroBean_
    extends TouchScreenIntroBean
{
    private Context context_;

    private TouchScreenIntroBean_(Context context) {
        context_ = context;
        init_();
    }

    public static TouchScreenIntroBean_ getInstance_(Context context) {
        return new TouchScreenIntroBean_(context);
    }

    /**
     * Replaces the context and, through init_, the dataManager derived from it.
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
