/*
 * Declares the Retrofit GET endpoint that fetches a Deprecation, with app name, version and
 * country code each filled into the URL path and JSON format requested.
 */
package com.fenrovex.lib.data.api.deprecation;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Check if version is deprecated service
 */
public interface DeprecationService {

    /**
     * DeprecationBean passes the language resource as countryCode.
     */
    @GET("deprecation/android/{appName}/{appVersion}/{countryCode}?_format=json")
    Call<Deprecation> checkDeprecation(@Path("appName") String appName,
                                       @Path("appVersion") String version,
                                       @Path("countryCode") String countryCode);
}
