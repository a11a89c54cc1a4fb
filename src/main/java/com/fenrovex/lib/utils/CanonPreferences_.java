/*
 * Backs the CanonPreferences keys with the SharedPreferences file "CanonPreferences" opened in
 * mode 0, which is private to the app. Each key is the method's name, and reads return the same
 * defaults that CanonPreferences declares while the key is unset. edit() returns an editor that
 * writes those same keys. Its self-typed EditorHelper parent lets field writes be chained.
 */
package com.fenrovex.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class CanonPreferences_ extends SharedPreferencesHelper {

    private Context context_;

    public CanonPreferences_(Context context) {
        super(context.getSharedPreferences("CanonPreferences", 0));
        context_ = context;
    }

    /**
     * Each call builds a new editor over the same SharedPreferences.
     */
    public CanonPreferencesEditor_ edit() {
        return new CanonPreferencesEditor_(getSharedPreferences());
    }

    public StringPrefField noInternet() {
        return stringField("noInternet", "Your connection to the Internet has been lost");
    }

    public StringPrefField tryAgain() {
        return stringField("tryAgain", "TRY AGAIN");
    }

    public static final class CanonPreferencesEditor_ extends EditorHelper<CanonPreferencesEditor_> {

        CanonPreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<CanonPreferencesEditor_> noInternet() {
            return stringField("noInternet");
        }

        public StringPrefEditorField<CanonPreferencesEditor_> tryAgain() {
            return stringField("tryAgain");
        }
    }
}
