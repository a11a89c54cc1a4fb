/*
 * Binds a LensBeginnerGuideCarouselItemBean to an Android Context. getInstance_ creates a new
 * instance on every call, and init_ sets its inherited context and DataManager_ reference. rebind
 * replaces the context and performs the same setup again.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class LensBeginnerGuideCarouselItemBean_ extends LensBeginnerGuideCarouselItemBean {
    private Context context_;

    private LensBeginnerGuideCarouselItemBean_(Context context) {
        context_ = context;
        init_();
    }

    public static LensBeginnerGuideCarouselItemBean_ getInstance_(Context context) {
        return new LensBeginnerGuideCarouselItemBean_(context);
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
