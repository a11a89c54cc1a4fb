/*
 * Builds TouchScreenItemBean objects for a Context. Every getInstance_ call constructs a new
 * object, and init_ copies the context into the inherited field and resolves a DataManager_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class TouchScreenItemBean_
    extends TouchScreenItemBean
{
    private Context context_;

    private TouchScreenItemBean_(Context context) {
        context_ = context;
        init_();
    }

    public static TouchScreenItemBean_ getInstance_(Context context) {
        return new TouchScreenItemBean_(context);
    }

    /**
     * After a context swap, init_ fetches the dataManager again for the new context.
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
