/*
 * Creates VideoTutorialTextBean objects bound to a Context. getInstance_ makes a new object each
 * time, and init_ copies the context and fetches its DataManager_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class VideoTutorialTextBean_
    extends VideoTutorialTextBean
{
    private Context context_;

    private VideoTutorialTextBean_(Context context) {
        context_ = context;
        init_();
    }

    public static VideoTutorialTextBean_ getInstance_(Context context) {
        return new VideoTutorialTextBean_(context);
    }

    /**
     * init_ is re-run so that dataManager matches the new context.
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
