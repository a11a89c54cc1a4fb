/*
 * Base Application that keeps a static reference to itself in onCreate and asks the subclass for
 * the app's CanonAbstractFactory. It also configures analytics and logs application start and
 * close. getInstance returns null until onCreate has run.
 */
package com.fenrovex.lib;

import android.app.Application;

import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.webtrends.mobile.analytics.WebtrendsConfigurator;

abstract public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The factory is created after instance is set, so code run from createAbstractFactory can
        // already call getInstance; getCanonFactory is null until this line runs.
        canonFactory = createAbstractFactory();

        WebtrendsConfigurator.ConfigureDC(this);
        OLDWebtrendsHelper.logApplicationStarted();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        OLDWebtrendsHelper.logApplicationClosed();
    }

    protected abstract CanonAbstractFactory createAbstractFactory();

    private CanonAbstractFactory canonFactory;

    public CanonAbstractFactory getCanonFactory() {
        return canonFactory;
    }
}
