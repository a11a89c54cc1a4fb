/*
 * Typed access to the app-private EOS750DPref preference file: each method returns a handle for
 * one key, with false as its default. The nested editor batches writes to the same keys until
 * apply.
 */
package com.fenrovex.eos750d.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class EOS750DPref_ extends SharedPreferencesHelper {

  private Context context_;

  public EOS750DPref_(Context context) {
    super(context.getSharedPreferences("EOS750DPref", Context.MODE_PRIVATE));
    context_ = context;
  }

  public EOS750DPrefEditor_ edit() {
    return new EOS750DPrefEditor_(getSharedPreferences());
  }

  public BooleanPrefField dataLoaded() {
    // This key must match the editor's key below, or reads and writes would use different entries.
    return booleanField("dataLoaded", false);
  }

  public BooleanPrefField modeDialVideoDisplayed() {
    return booleanField("modeDialVideoDisplayed", false);
  }

  public static final class EOS750DPrefEditor_ extends EditorHelper<EOS750DPrefEditor_> {

    EOS750DPrefEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    public BooleanPrefEditorField<EOS750DPrefEditor_> dataLoaded() {
      return booleanField("dataLoaded");
    }

    public BooleanPrefEditorField<EOS750DPrefEditor_> modeDialVideoDisplayed() {
      return booleanField("modeDialVideoDisplayed");
    }

  }

}
