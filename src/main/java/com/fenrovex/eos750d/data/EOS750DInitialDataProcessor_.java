/*
 * Subclass that injects the processor's fields by hand and sends its annotated methods to the
 * right threads. getInstance_ keeps one instance built on the application context. loadJsonIntoDB
 * runs the parent body as a BackgroundExecutor task, and loaded posts the parent body to the main
 * looper.
 */
package com.fenrovex.eos750d.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.JsonLoader_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EOS750DInitialDataProcessor_ extends EOS750DInitialDataProcessor {

  private Context context_;

  /**
   * Bound to the main looper, so posted work runs on the UI thread.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  private EOS750DInitialDataProcessor_(Context context) {
    context_ = context;
  }

  public static EOS750DInitialDataProcessor_ getInstance_(Context context) {
    // The first call builds the instance; later calls return it and ignore their context.
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new EOS750DInitialDataProcessor_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static EOS750DInitialDataProcessor_ instance_;

  /**
   * Sets the prefs, the context and the loader first, then calls init() last as the
   * after-injection step.
   */
  private void init_() {
    corePref = new CorePref_(context_);
    pref = new EOS750DPref_(context_);
    context = context_;
    jsonLoader = JsonLoader_.getInstance_(context_);
    init();
  }

  @Override
  public void loaded() {
    handler_.post(new Runnable() {
      public void run() {
        EOS750DInitialDataProcessor_.super.loaded();
      }
    }
    );
  }

  @Override
  public void loadJsonIntoDB() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          EOS750DInitialDataProcessor_.super.loadJsonIntoDB();
        } catch (Throwable e) {
          // Any error from the load goes to the default uncaught handler instead of ending
          // silently on the executor thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

}
