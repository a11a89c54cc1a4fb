/*
 * Reads and writes the survey flags in the shared preferences file SurveyPref. Each field getter
 * returns a typed wrapper keyed by the flag name with a default of false, and edit returns an
 * editor whose fields stage changes on those same keys.
 */
package com.fenrovex.lib.data.survey;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class SurveyPref_ extends SharedPreferencesHelper {
  private Context context_;

  public SurveyPref_(Context context) {
    // Mode 0 is Context.MODE_PRIVATE.
    super(context.getSharedPreferences("SurveyPref", 0));
    context_ = context;
  }

  /**
   * Each call wraps the same preferences in a fresh editor.
   */
  public SurveyPrefEditor_ edit() {
    return new SurveyPrefEditor_(getSharedPreferences());
  }

  /**
   * These key strings must match the editor's keys below, or reads and writes would use different
   * entries.
   */
  public BooleanPrefField wasSurveyChecked() {
    return booleanField("wasSurveyChecked", false);
  }

  public BooleanPrefField wasSurveyDone() {
    return booleanField("wasSurveyDone", false);
  }

  public BooleanPrefField shouldShowSurvey() {
    return booleanField("shouldShowSurvey", false);
  }

  public static final class SurveyPrefEditor_ extends EditorHelper<SurveyPrefEditor_> {
    SurveyPrefEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    public BooleanPrefEditorField<SurveyPrefEditor_> wasSurveyChecked() {
      return booleanField("wasSurveyChecked");
    }

    public BooleanPrefEditorField<SurveyPrefEditor_> wasSurveyDone() {
      return booleanField("wasSurveyDone");
    }

    public BooleanPrefEditorField<SurveyPrefEditor_> shouldShowSurvey() {
      return booleanField("shouldShowSurvey");
    }
  }
}
