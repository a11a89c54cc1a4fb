/*
 * Declares the app's stored preference keys and their defaults, which CorePref_ implements.
 */
package com.fenrovex.lib.data;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * PREFERENCE CLASS
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface CorePref {

    /**
     * Flag to detect if it is first application run.
     *
     * @return Application start flag
     */
    @DefaultBoolean(true)
    boolean firstRun();

    /**
     * Starts at 1 when nothing is stored; versionCode and lastDeprecationCheck use -1 as their
     * unset value.
     */
    @DefaultInt(1)
    int revisionNumber();

    @DefaultBoolean(false)
    boolean hasContentChanges();

    /**
     * No default is declared; CorePref_ reads an unset value as an empty string.
     */
    String currentLanguage();

    String versionName();

    @DefaultInt(-1)
    int versionCode();

    @DefaultLong(-1)
    long lastDeprecationCheck();
}
