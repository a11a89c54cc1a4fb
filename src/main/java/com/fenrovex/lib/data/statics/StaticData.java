/*
 * Keeps one app-wide copy of the statics data parsed from the holding-camera JSON that JsonLoader
 * supplies. Parsing runs once, after injection, and getStaticsBean returns null if the loader gave
 * no JSON.
 */
package com.fenrovex.lib.data.statics;

import android.content.Context;

import com.fenrovex.lib.data.JsonLoader;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class StaticData {
    @RootContext
    Context context;
    private StaticsBean staticsBean;

    @Bean
    protected JsonLoader jsonLoader;


    @AfterInject
    void init() {
        String json = jsonLoader.getHoldingCameraJson();
        if (json != null) {
            staticsBean = StaticsBean.fromJSON(json);
        }
    }

    public StaticsBean getStaticsBean() {
        return staticsBean;
    }
}
