/*
 * Declares three boolean survey flags kept in shared preferences, each false until written;
 * SurveyPref_ stores them in the preferences file named SurveyPref.
 */
package com.fenrovex.lib.data.survey;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface SurveyPref {
    @DefaultBoolean(false)
    boolean wasSurveyChecked();

    @DefaultBoolean(false)
    boolean wasSurveyDone();

    @DefaultBoolean(false)
    boolean shouldShowSurvey();
}
