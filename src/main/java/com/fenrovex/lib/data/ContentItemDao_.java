/*
 * Supplies the process-wide ContentItemDao and wires its context and DataManager before running
 * init. instance_ is assigned before init_, so DataManager_'s lookup back into this class returns
 * the object under construction instead of recursing.
 */
package com.fenrovex.lib.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContentItemDao_
	extends ContentItemDao
{

	private Context context_;
	private static ContentItemDao_ instance_;

	private ContentItemDao_(Context context) {
		context_ = context;
	}

	public static ContentItemDao_ getInstance_(Context context) {
		if (instance_ == null) {
			// The view-change notifier is detached while the instance is built and restored
			// afterwards.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new ContentItemDao_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		context = context_;
		dataManager = DataManager_.getInstance_(context_);
		init();
	}

    @Override
    public void resetDB(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            super.resetDB(db);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.e("ContentItemDao_", "Error in transaction", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }
}
