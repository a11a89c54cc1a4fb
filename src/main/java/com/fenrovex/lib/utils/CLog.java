/*
 * Wraps android.util.Log so that each level writes only when CanonUtils.isDevelopMode() is true.
 * Otherwise the call does nothing. Each call reads that resource flag again through
 * BaseApplication.
 */
package com.fenrovex.lib.utils;

import android.util.Log;

public class CLog {

    public static void d(String tag, String msg) {
        if (CanonUtils.isDevelopMode()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (CanonUtils.isDevelopMode()) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (CanonUtils.isDevelopMode()) {
            Log.w(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (CanonUtils.isDevelopMode()) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (CanonUtils.isDevelopMode()) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Exception e) {
        if (CanonUtils.isDevelopMode()) {
            Log.e(tag, msg, e);
        }
    }

    /**
     * Appends the error text to the message after a newline and "exception:", for callers that
     * have only a string, not an Exception.
     */
    public static void e(String tag, String msg, String e) {
        if (CanonUtils.isDevelopMode()) {
            Log.e(tag, msg + "\nexception:" + e);
        }
    }
}
