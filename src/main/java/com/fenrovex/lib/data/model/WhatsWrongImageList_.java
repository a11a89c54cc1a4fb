/*
 * Creates WhatsWrongImageList beans bound to a context and fills their inherited context and data
 * manager fields; each getInstance_ call returns a new object.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class WhatsWrongImageList_ extends WhatsWrongImageList {
  private Context context_;

  private WhatsWrongImageList_(Context context) {
    context_ = context;
    init_();
  }

  public static WhatsWrongImageList_ getInstance_(Context context) {
    return new WhatsWrongImageList_(context);
  }

  private void init_() {
    context = context_;
    dataManager = DataManager_.getInstance_(context_);
  }

  /**
   * Repeats the wiring with the new context, so the data manager is fetched again for it.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
