/*
 * Declares two boolean preferences kept in a preference file of their own.
 */
package com.fenrovex.eos750d.data;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value=SharedPref.Scope.UNIQUE)
public interface EOS750DPref {

    boolean dataLoaded();
    boolean modeDialVideoDisplayed();
}
