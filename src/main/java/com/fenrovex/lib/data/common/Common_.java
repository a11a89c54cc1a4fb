/*
 * Provides the lazily created, process-wide Common instance, built on the application context so
 * it can outlive the caller's context. On first access it injects preferences, context and
 * JsonLoader, then runs init to load common.json. Creation is not synchronized, and the view
 * notifier is swapped out during setup and restored afterward.
 */
package com.fenrovex.lib.data.common;

import android.content.Context;

import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.JsonLoader_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Common_
        extends Common {
    private Context context_;
    private static Common_ instance_;

    private Common_(Context context) {
        context_ = context;
    }

    public static Common_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Common_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        corePref = new CorePref_(context_);
        context = context_;
        jsonLoader = JsonLoader_.getInstance_(context_);
        init();
    }
}
