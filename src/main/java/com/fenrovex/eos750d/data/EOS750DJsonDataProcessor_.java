/*
 * Subclass that injects the processor's dependencies from a context and wraps the JSON load in a
 * database transaction. getInstance_ returns a new instance on every call.
 */
package com.fenrovex.eos750d.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenrovex.lib.data.ContentItemDao_;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.DataManager_;
import com.fenrovex.lib.data.JsonLoader_;
import com.fenrovex.lib.data.common.Common_;

public final class EOS750DJsonDataProcessor_ extends EOS750DJsonDataProcessor {

  private Context context_;

  private EOS750DJsonDataProcessor_(Context context) {
    context_ = context;
    init_();
  }

  public static EOS750DJsonDataProcessor_ getInstance_(Context context) {
    return new EOS750DJsonDataProcessor_(context);
  }

  private void init_() {
    corePref = new CorePref_(context_);
    context = context_;
    contentItemDao = ContentItemDao_.getInstance_(context_);
    jsonLoader = JsonLoader_.getInstance_(context_);
    dataManager = DataManager_.getInstance_(context_);
    common = Common_.getInstance_(context_);
  }

  /**
   * Swaps the context and injects every dependency again from it.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  public void loadJsonInTransaction(SQLiteDatabase db) {
        // The transaction is marked successful only if the base load returns normally. A
        // RuntimeException is logged and rethrown. endTransaction always runs, and it rolls back
        // when setTransactionSuccessful was not reached.
        db.beginTransaction();
    try {
      super.loadJsonInTransaction(db);
      db.setTransactionSuccessful();
    }
     catch (RuntimeException e) {
      Log.e("EOS750DJsonDataProcessor_", "Error in transaction", e);
      throw e;
    }
     finally {
        db.endTransaction();
    }
  }

}
