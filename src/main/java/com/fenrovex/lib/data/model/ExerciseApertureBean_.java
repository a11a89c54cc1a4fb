/*
 * Instantiates an ExerciseApertureBean for a Context, setting the inherited context field and
 * pulling dataManager from DataManager_.getInstance_. rebind takes a new Context and performs that
 * setup again.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class ExerciseApertureBean_ extends ExerciseApertureBean {
    private Context context_;

    private ExerciseApertureBean_(Context context) {
        context_ = context;
        init_();
    }

    public static ExerciseApertureBean_ getInstance_(Context context) {
        return new ExerciseApertureBean_(context);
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
