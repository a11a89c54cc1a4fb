/*
 * Backs the CorePref keys with the SharedPreferences file named "CorePref". Each reader method
 * returns a field object bound to a key and its default, read on demand. edit() returns an editor
 * whose field methods return the editor again, so several keys can be set in one chain before it
 * is applied.
 */
package com.fenrovex.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class CorePref_
	extends SharedPreferencesHelper
{

	private Context context_;

	public CorePref_(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
		super(context.getSharedPreferences("CorePref", 0));
		context_ = context;
	}

	public CorePref_.CorePrefEditor_ edit() {
		return new CorePref_.CorePrefEditor_(getSharedPreferences());
	}

	/**
	 * Key strings equal the method names and must stay unchanged, or values stored under the old
	 * key are no longer found; the defaults here mirror the annotations in CorePref.
	 */
	public BooleanPrefField firstRun() {
		return booleanField("firstRun", true);
	}

	public IntPrefField revisionNumber() {
		return intField("revisionNumber", 1);
	}

	public BooleanPrefField hasContentChanges() {
		return booleanField("hasContentChanges", false);
	}

	public StringPrefField currentLanguage() {
		// currentLanguage and versionName declare no default, so an unset value reads as an empty
		// string rather than null.
		return stringField("currentLanguage", "");
	}

	public StringPrefField versionName() {
		return stringField("versionName", "");
	}

	public IntPrefField versionCode() {
		return intField("versionCode", -1);
	}

	public LongPrefField lastDeprecationCheck() {
		return longField("lastDeprecationCheck", -1L);
	}

	/**
	 * Writer side of the same keys; it carries no defaults because it only stores values.
	 */
	public static final class CorePrefEditor_
		extends EditorHelper<CorePref_.CorePrefEditor_>
	{

		CorePrefEditor_(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		public BooleanPrefEditorField<CorePref_.CorePrefEditor_> firstRun() {
			return booleanField("firstRun");
		}

		public IntPrefEditorField<CorePref_.CorePrefEditor_> revisionNumber() {
			return intField("revisionNumber");
		}

		public BooleanPrefEditorField<CorePref_.CorePrefEditor_> hasContentChanges() {
			return booleanField("hasContentChanges");
		}

		public StringPrefEditorField<CorePref_.CorePrefEditor_> currentLanguage() {
			return stringField("currentLanguage");
		}

		public StringPrefEditorField<CorePref_.CorePrefEditor_> versionName() {
			return stringField("versionName");
		}

		public IntPrefEditorField<CorePref_.CorePrefEditor_> versionCode() {
			return intField("versionCode");
		}

		public LongPrefEditorField<CorePref_.CorePrefEditor_> lastDeprecationCheck() {
			return longField("lastDeprecationCheck");
		}
	}
}
