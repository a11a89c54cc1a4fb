/*
 * Declares two string preferences, with the text returned when no value has been stored.
 */
package com.fenrovex.lib.utils;

import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface CanonPreferences {

    @DefaultString("Your connection to the Internet has been lost")
    String noInternet();

    @DefaultString("TRY AGAIN")
    String tryAgain();
}
