/*
 * Makes SimplePhotoBean objects bound to a Context. Each getInstance_ call constructs a fresh
 * object, sets the inherited context and looks up its DataManager_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class SimplePhotoBean_
    extends SimplePhotoBean
{
    private Context context_;

    private SimplePhotoBean_(Context context) {
        context_ = context;
        init_();
    }

    public static SimplePhotoBean_ getInstance_(Context context) {
        return new SimplePhotoBean_(context);
    }

    /**
     * Swapping the context re-runs init_, so dataManager is resolved again from the new context.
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
