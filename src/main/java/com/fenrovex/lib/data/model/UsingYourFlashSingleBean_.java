/*
 * Builds UsingYourFlashSingleBean objects for a Context. Each getInstance_ call constructs a new
 * object, and init_ sets its inherited context and looks up a DataManager_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class UsingYourFlashSingleBean_
    extends UsingYourFlashSingleBean
{
    private Context context_;

    private UsingYourFlashSingleBean_(Context context) {
        context_ = context;
        init_();
    }

    public static UsingYourFlashSingleBean_ getInstance_(Context context) {
        return new UsingYourFlashSingleBean_(context);
    }

    /**
     * Swapping the context also refreshes dataManager through init_.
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
