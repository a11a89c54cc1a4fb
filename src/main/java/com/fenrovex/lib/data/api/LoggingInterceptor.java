package com.fenrovex.lib.data.api;

import com.fenrovex.lib.utils.CLog;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Logs each request and its response with the time it took; added to the API clients in
 * develop mode only.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime is used rather than wall-clock time, so changing the device clock cannot skew
        // the measured duration.
        long start = System.nanoTime();
        CLog.d(TAG, String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);
        // Nanoseconds are truncated to whole milliseconds, so 2,499,999 ns logs as 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        CLog.d(TAG, String.format("Received response %d for %s in %d ms%n%s", response.code(), response.request().url(),
                tookMs, response.headers()));
        return response;
    }
}
