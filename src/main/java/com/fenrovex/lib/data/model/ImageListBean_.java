/*
 * Binds an ImageListBean to an Android Context. getInstance_ builds a new instance per call, init_
 * sets the inherited context and DataManager_ reference, and rebind reruns that setup with a new
 * context.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ImageListBean_ extends ImageListBean {
    private Context context_;

    private ImageListBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ImageListBean_ getInstance_(Context context) {
        return new ImageListBean_(context);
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
