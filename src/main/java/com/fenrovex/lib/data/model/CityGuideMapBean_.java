/*
 * Constructs a CityGuideMapBean bound to a Context, copying the Context into the inherited context
 * field and loading dataManager through DataManager_.getInstance_. rebind swaps the Context and
 * reruns that setup.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class CityGuideMapBean_ extends CityGuideMapBean {
    private Context context_;

    private CityGuideMapBean_(Context context) {
        context_ = context;
        init_();
    }

    public static CityGuideMapBean_ getInstance_(Context context) {
        return new CityGuideMapBean_(context);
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
