/*
 * Singleton subclass of JsonLoader; getInstance_ creates it on the first call and returns the same
 * instance after that.
 */
package com.fenrovex.lib.data;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JsonLoader_ extends JsonLoader {
    private Context context_;

    private static JsonLoader_ instance_;

    public static JsonLoader_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an activity or service.
            instance_ = new JsonLoader_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private JsonLoader_(Context context) {
        context_ = context;
    }

    private void init_() {
        context = context_;
    }

}
