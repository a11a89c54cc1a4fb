/*
 * Singleton subclass that fills in the context and the shared JsonLoader for
 * DefaultSubtitlesFileResolver; getInstance_ builds it once.
 */
package com.fenrovex.lib.data;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DefaultSubtitlesFileResolver_ extends DefaultSubtitlesFileResolver {
    private Context context_;

    private static DefaultSubtitlesFileResolver_ instance_;

    public static DefaultSubtitlesFileResolver_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared during construction and restored afterwards, so building the
            // instance registers nothing with it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DefaultSubtitlesFileResolver_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private DefaultSubtitlesFileResolver_(Context context) {
        context_ = context;
    }

    private void init_() {
        context = context_;
        jsonLoader = JsonLoader_.getInstance_(context_);
    }

}
