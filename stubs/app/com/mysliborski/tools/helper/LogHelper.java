/*
 * Small working replacement for the com.mysliborski.tools helper library (not served by any
 * registry): error logging.
 */
package com.mysliborski.tools.helper;

import android.util.Log;

public final class LogHelper {

    private static final String TAG = "LogHelper";

    private LogHelper() {
    }

    /** Logs the message as an error, with the exception's stack trace when there is one. */
    public static void loge(Exception e, String message) {
        if (e == null) {
            Log.e(TAG, message);
        } else {
            Log.e(TAG, message, e);
        }
    }
}
