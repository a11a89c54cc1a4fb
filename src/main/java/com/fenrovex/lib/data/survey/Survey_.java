/*
 * Provides the single Survey instance, built on first request with the application context; later
 * calls return that same object whatever context they pass.
 */
package com.fenrovex.lib.data.survey;

import android.content.Context;

import com.fenrovex.lib.data.JsonLoader_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Survey_ extends Survey {
    private static Survey_ instance_;
    private Context context_;

    private Survey_(Context context) {
        context_ = context;
    }

    public static Survey_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside while the instance is constructed and
            // restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                    .replaceNotifier(null);
            instance_ = new Survey_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        jsonLoader = JsonLoader_.getInstance_(context_);
        init();
    }
}
