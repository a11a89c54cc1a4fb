/*
 * Subclass that keeps one resolver built on the application context and injects its context and
 * JSON loader by hand. The first getInstance_ call builds it; later calls return it and ignore
 * their context, so the cached subtitle table lasts as long as the process.
 */
package com.fenrovex.eos750d.data;

import android.content.Context;

import com.fenrovex.lib.data.JsonLoader_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EOS750DSubtitlesFileResolver_ extends EOS750DSubtitlesFileResolver {

  private Context context_;

  private EOS750DSubtitlesFileResolver_(Context context) {
    context_ = context;
  }

  public static EOS750DSubtitlesFileResolver_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new EOS750DSubtitlesFileResolver_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static EOS750DSubtitlesFileResolver_ instance_;

  private void init_() {
    context = context_;
    jsonLoader = JsonLoader_.getInstance_(context_);
  }

}
