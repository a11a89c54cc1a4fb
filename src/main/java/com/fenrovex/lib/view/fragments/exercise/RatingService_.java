/*
 * Sends an exercise rating as one GET request through a RestTemplate. The constructor sets the
 * default root and a string converter, and setRootUrl changes the root used by later calls.
 */
package com.fenrovex.lib.view.fragments.exercise;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class RatingService_
    implements RatingService
{

    private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    public RatingService_() {
        rootUrl = "http://www.photoapp.example/kagu/API";
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    }

    @Override
    public void sendRating(int exerciseId, int score, String userId, String appVersion) {
        // Keys match the template placeholders, so the order of the puts does not matter. For
        // example, exerciseId 12 and score 4 expand to exerciseID=12&score=4 in the query.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("score", score);
        urlVariables.put("appVersion", appVersion);
        urlVariables.put("exerciseId", exerciseId);
        urlVariables.put("userId", userId);
        try {
            // No request body and no response type are given, so nothing is read back.
            restTemplate.exchange((rootUrl+"/saveExerciseScore/?exerciseID={exerciseId}&score={score}&userID={userId}&appVersion={appVersion}"), HttpMethod.GET, null, null, urlVariables);
        } catch (RestClientException e) {
            // With a RestErrorHandler the failure is handed over and the call returns normally;
            // without one it is rethrown to the caller.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
    }

    @Override
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

}
