/*
 * Ties a HintsAndTipsMainListTabletBean to an Android Context. getInstance_ builds a new bean on
 * every call, and the constructor fills the inherited context and dataManager fields through
 * init_. rebind swaps in another context and repeats that wiring.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class HintsAndTipsMainListTabletBean_ extends HintsAndTipsMainListTabletBean {
    private Context context_;

    private HintsAndTipsMainListTabletBean_(Context context) {
        context_ = context;
        init_();
    }

    public static HintsAndTipsMainListTabletBean_ getInstance_(Context context) {
        return new HintsAndTipsMainListTabletBean_(context);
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
