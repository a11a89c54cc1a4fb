/*
 * Sets up a DummyBean with a Context, assigning the inherited context field and dataManager from
 * DataManager_.getInstance_. rebind swaps the Context and reruns the same setup.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class DummyBean_ extends DummyBean {
    private Context context_;

    private DummyBean_(Context context) {
        context_ = context;
        init_();
    }

    public static DummyBean_ getInstance_(Context context) {
        return new DummyBean_(context);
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
