/*
 * Binds an InspireMeBean to an Android Context. Each getInstance_ call returns a new instance set
 * up by init_ with the inherited context and dataManager, and rebind swaps the context and repeats
 * init_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class InspireMeBean_ extends InspireMeBean {
    private Context context_;

    private InspireMeBean_(Context context) {
        context_ = context;
        init_();
    }

    public static InspireMeBean_ getInstance_(Context context) {
        return new InspireMeBean_(context);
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
