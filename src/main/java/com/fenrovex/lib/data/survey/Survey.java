/*
 * Keeps one app-wide survey definition parsed from feed/survey.json through JsonLoader. The parse
 * runs after injection, and reset runs it again so the file is read anew; a null JSON leaves the
 * previous bean in place.
 */
package com.fenrovex.lib.data.survey;

import android.content.Context;

import com.fenrovex.lib.data.JsonLoader;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class Survey {

    @RootContext
    Context context;
    private SurveyBean surveyBean;

    @Bean
    protected JsonLoader jsonLoader;

    @AfterInject
    void init() {
        String json = jsonLoader.getJson("feed/survey.json");
        if (json != null) {
            surveyBean = SurveyBean.fromJSON(json);
        }
    }

    public SurveyBean getSurveyBean() {
        return surveyBean;
    }

    public void reset() {
        init();
    }

}
