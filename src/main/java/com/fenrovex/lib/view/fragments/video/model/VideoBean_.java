/*
 * Wires VideoBean's context and data manager from an Android Context. Instances come only from
 * getInstance_, and rebind swaps the context and reruns the same wiring.
 */
package com.fenrovex.lib.view.fragments.video.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class VideoBean_ extends VideoBean {

    private Context context_;

    private VideoBean_(Context context) {
        context_ = context;
        init_();
    }

    public static VideoBean_ getInstance_(Context context) {
        return new VideoBean_(context);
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
