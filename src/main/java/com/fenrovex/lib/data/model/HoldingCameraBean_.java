/*
 * Ties a HoldingCameraBean to an Android Context. Each getInstance_ call creates a new instance
 * whose inherited context and dataManager are set by init_, and rebind replaces the context and
 * runs init_ again.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class HoldingCameraBean_ extends HoldingCameraBean {
    private Context context_;

    private HoldingCameraBean_(Context context) {
        context_ = context;
        init_();
    }

    public static HoldingCameraBean_ getInstance_(Context context) {
        return new HoldingCameraBean_(context);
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
