/*
 * Stand-in for the Webtrends analytics SDK (not served by any registry): the collector's event
 * calls only log what they are given. No analytics service is rebuilt here.
 */
package com.webtrends.mobile.analytics;

import android.util.Log;

import java.util.Map;

public final class WebtrendsDataCollector {

    private static final String TAG = "Webtrends";
    private static final WebtrendsDataCollector INSTANCE = new WebtrendsDataCollector();

    public static WebtrendsDataCollector getInstance() {
        return INSTANCE;
    }

    public void onScreenView(String path, String description, String type, Map<String, String> custom,
                             String contentGroup) throws IllegalWebtrendsParameterValueException {
        // contentGroup goes unlogged in this stub, while the Webtrends SDK records it with the
        // screen view.
        log("screen view", path, description, type, custom);
    }

    public void onButtonClick(String path, String description, String type, Map<String, String> custom)
            throws IllegalWebtrendsParameterValueException {
        log("button click", path, description, type, custom);
    }

    public void onMediaEvent(String path, String description, String type, Map<String, String> custom,
                             String contentGroup, String mediaName, String mediaType, String mediaEventType)
            throws IllegalWebtrendsParameterValueException {
        // mediaName, mediaType and contentGroup go unlogged here, unlike the Webtrends SDK, which
        // records them.
        log("media " + mediaEventType, path, description, type, custom);
    }

    public void onApplicationStart(String applicationName, Map<String, String> custom)
            throws IllegalWebtrendsParameterValueException {
        log("application start", applicationName, null, null, custom);
    }

    public void onApplicationTerminate(String applicationName, Map<String, String> custom)
            throws IllegalWebtrendsParameterValueException {
        log("application terminate", applicationName, null, null, custom);
    }

    private void log(String event, String path, String description, String type, Map<String, String> custom) {
        Log.d(TAG, event + ": " + path + " | " + description + " | " + type + " | " + custom);
    }
}
