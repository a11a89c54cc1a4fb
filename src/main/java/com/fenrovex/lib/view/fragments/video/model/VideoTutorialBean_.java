/*
 * Injects VideoTutorialBean's preferences, context and data manager from an Android Context.
 * Instances come only from getInstance_. rebind swaps the context and rebuilds all three,
 * including a new preferences object.
 */
package com.fenrovex.lib.view.fragments.video.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;
import com.fenrovex.lib.utils.CanonPreferences_;

public final class VideoTutorialBean_ extends VideoTutorialBean {

    private Context context_;

    private VideoTutorialBean_(Context context) {
        context_ = context;
        init_();
    }

    public static VideoTutorialBean_ getInstance_(Context context) {
        return new VideoTutorialBean_(context);
    }

    private void init_() {
        pref = new CanonPreferences_(context_);
        context = context_;
        dataManager = DataManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
