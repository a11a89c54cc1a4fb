/*
 * Provides the one shared RatingPref, created on first request with the application context and
 * initialized before it is returned.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RatingPref_
    extends RatingPref
{

    private static RatingPref_ instance_;
    private Context context_;

    private RatingPref_(Context context) {
        context_ = context;
    }

    public static RatingPref_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is cleared while the instance is built, then restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RatingPref_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // The context must be set before init() opens the preferences with it.
        context = context_;
        init();
    }

}
