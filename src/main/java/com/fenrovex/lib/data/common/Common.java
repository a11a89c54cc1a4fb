/*
 * Singleton that loads common.json through JsonLoader into a CommonBean after injection and hands
 * it out. When the factory reports language support and the language resource differs from the
 * stored current language, getCommonBean reloads the file before returning it. reset forces the
 * same reload. commonBean stays null if the loader returns null.
 */
package com.fenrovex.lib.data.common;

import android.content.Context;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.JsonLoader;
import com.fenrovex.lib.utils.CLog;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Common data
 */
@EBean(scope = EBean.Scope.Singleton)
public class Common {

    @RootContext
    Context context;

    @Pref
    CorePref_ corePref;

    private CommonBean commonBean;

    @Bean
    protected JsonLoader jsonLoader;

    /**
     * Logs only whether the bean has been loaded.
     */
    public void logLoaded(){
        if(commonBean != null){
            CLog.i("", "common: not null");
        }else{
            CLog.i("", "common:  null");
        }
    }

    @AfterInject
    void init(){
        String result = jsonLoader.getJson("common.json");
        if(result != null){
            commonBean = CommonBean.fromJSON(result);
        }
    }

    public CommonBean getCommonBean(){
        CLog.i("common", "common lang from string:" + context.getString(R.string.language));
        CLog.i("common", "common lang from pref:" + corePref.currentLanguage().get());
        // The reload repeats on each call while the two languages differ, since nothing here
        // updates the stored preference.
        if (BaseApplication.getInstance().getCanonFactory().supportLanguages()){
            if(!context.getString(R.string.language).equals(corePref.currentLanguage().get())){
                init();
                return commonBean;
            }else
                return commonBean;
        }else
            return commonBean;
    }

    public void reset(){
        init();
    }
}
