/*
 * Provides the single StaticData instance, creating it on first request with the application
 * context, then wiring its context and JSON loader and running the parse.
 */
package com.fenrovex.lib.data.statics;

import android.content.Context;

import com.fenrovex.lib.data.JsonLoader_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StaticData_ extends StaticData {
  private static StaticData_ instance_;
  private Context context_;

  private StaticData_(Context context) {
    context_ = context;
  }

  public static StaticData_ getInstance_(Context context) {
    if (instance_ == null) {
      // Any current view-change notifier is set aside while the instance is built and put back
      // afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new StaticData_(context.getApplicationContext());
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
