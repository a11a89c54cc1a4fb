/*
 * Makes TouchScreenImageListBean objects for a Context. Each getInstance_ call gives a new object
 * with context and dataManager filled in by init_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class TouchScreenImageListBean_
    extends TouchScreenImageListBean
{
    private Context context_;

    private TouchScreenImageListBean_(Context context) {
        context_ = context;
        init_();
    }

    public static TouchScreenImageListBean_ getInstance_(Context context) {
        return new TouchScreenImageListBean_(context);
    }

    /**
     * Rebinding re-runs init_, so the dataManager is looked up again for the new context.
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
