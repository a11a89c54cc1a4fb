/*
 * Decides whether the local database must be loaded from JSON and, when asked, loads it on a
 * background thread and tells an observer on the UI thread. State lives in preferences: dataLoaded
 * in this app's prefs, and hasContentChanges and currentLanguage in the shared core prefs. The
 * observer must be set before processData finishes to hear of completion.
 */
package com.fenrovex.eos750d.data;

import android.content.Context;

import com.fenrovex.eos750d.R;
import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.data.CanonJsonProcessor;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.InitialDataProcessor;
import com.fenrovex.lib.data.JsonLoader;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Singleton scope: one processor is shared by every caller.
 */
@EBean(scope = EBean.Scope.Singleton)
public class EOS750DInitialDataProcessor implements InitialDataProcessor {
    @Pref
    EOS750DPref_ pref;

    @Pref
    CorePref_ corePref;

    @RootContext
    Context context;

    @Bean
    JsonLoader jsonLoader;

    private DataProcessingFinishedObserver observer;
    private CanonJsonProcessor jsonProcessor;

    @AfterInject
    void init() {
        // Runs after injection, so the JSON processor is fetched once for the singleton.
        jsonProcessor = BaseApplication.getInstance().getCanonFactory().getJsonProcessor();
    }

    @Override
    public boolean dataInitialized() {
        // Data counts as ready only when it was loaded before, no content changes are pending and
        // the language is unchanged.
        return pref.dataLoaded().get() && !corePref.hasContentChanges().get() && !languageChanged();
    }

    private boolean languageChanged() {
        // Compares the language resource with the stored language; a missing stored value counts
        // as changed.
        return !context.getString(R.string.language).equals(corePref.currentLanguage().get());
    }

    @Override
    public void processData() {
        loadJsonIntoDB();
    }

    @Override
    public void setProcessObserver(DataProcessingFinishedObserver observer) {
        this.observer = observer;
    }

    /**
     * Runs on a background thread.
     */
    @Background
    public void loadJsonIntoDB() {
        // Load Json into local db

        boolean loadedWithSuccess = jsonProcessor.loadJsonIntoDB();

        // On failure nothing is stored and the observer is not called.
        if (loadedWithSuccess) {
            pref.edit()
                    .dataLoaded()
                    .put(true)
                    .apply();
            corePref.hasContentChanges().put(false);

            loaded();
        }
    }

    /**
     * Runs on the UI thread so the observer can touch views.
     */
    @UiThread
    void loaded() {
        if (observer != null) {
            observer.onDataProcessingFinished();
        }
    }

}
