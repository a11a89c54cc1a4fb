/*
 * Supplies the process-wide DataManager built on the application context, and fills in its
 * context, JsonLoader and DAO before running init.
 */
package com.fenrovex.lib.data;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataManager_
	extends DataManager
{

	private Context context_;
	private static DataManager_ instance_;

	private DataManager_(Context context) {
		context_ = context;
	}

	public static DataManager_ getInstance_(Context context) {
		if (instance_ == null) {
			// instance_ is set before init_, so when the DAO's setup asks for this manager it gets
			// the same object back.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new DataManager_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		context = context_;
		jsonLoader = JsonLoader_.getInstance_(context_);
		contentItemDao = ContentItemDao_.getInstance_(context_);
		init();
	}

}
