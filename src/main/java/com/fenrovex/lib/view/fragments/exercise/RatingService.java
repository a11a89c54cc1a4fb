package com.fenrovex.lib.view.fragments.exercise;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.StringHttpMessageConverter;

/**
 * Rating API client. Every call is an HTTP GET with the values in the query string.
 */
@Rest(rootUrl = "http://www.photoapp.example/kagu/API", converters = { StringHttpMessageConverter.class })
public interface RatingService {

    /**
     * Send rating to Kagu API
     * @param exerciseId exercise ID
     * @param score the number of stars
     * @param userId the user ID
     * @param appVersion the application version
     */
    @Get("/saveExerciseScore/?exerciseID={exerciseId}&score={score}&userID={userId}&appVersion={appVersion}")
    void sendRating(int exerciseId, int score, String userId, String appVersion);

    /**
     * Points the client at another server root.
     */
    void setRootUrl(String rootUrl);

}
