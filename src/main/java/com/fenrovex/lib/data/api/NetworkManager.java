/*
 * Keeps an online flag that starts false and is set once after injection from the platform's
 * active-network state. If that reports a connection, a background HTTP request to a URL from the
 * resources confirms it. When that request does not get a 200, a single ping decides, and only
 * that ping step changes the flag again. The static performCall runs a Retrofit call synchronously
 * and returns its body, or null on 403, 404, an unsuccessful or empty response, or any exception.
 */
package com.fenrovex.lib.data.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.Const;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;

import retrofit.Call;
import retrofit.Response;

@EBean(scope = EBean.Scope.Singleton)
public class NetworkManager {
    private static final String TAG = NetworkManager.class.getCanonicalName();
    private static final int ERROR_403_FORBIDDEN = 403;
    private static final int ERROR_404_NOT_FOUND = 404;

    @SystemService
    ConnectivityManager connectivityManager;

    @RootContext
    Context rootContext;

    /**
     * volatile because the background checks write the flag while other threads read it through
     * isOnline().
     */
    private volatile boolean isOnline = false;

    @AfterInject
    void init() {
        // Runs once the injected fields are set, since checkConnection needs connectivityManager.
        checkConnection();
    }

    private void checkConnection() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network; a network that is still connecting
        // already counts as online here.
        isOnline = networkInfo != null && networkInfo.isConnectedOrConnecting();

        CLog.i(TAG, "checkConnection: isOnline:" + isOnline);
        if (isOnline) {
            checkConnectionByHttpResponseCode();
        }
    }

    @Background
    void checkConnectionByPing() {
        boolean onlineByPing = false;
        Runtime runtime = Runtime.getRuntime();
        try {
            // Exit code 0 means a reply came back; any other code, or an exception from exec or
            // waitFor, leaves the result offline.
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 google.com");
            int exitValue = ipProcess.waitFor();
            onlineByPing = (exitValue == 0);

        } catch (Exception e) {
            CLog.e(TAG, "isOnlinee: exception", e);
        }

        // The ping result replaces whatever the platform check set, in either direction.
        if (isOnline != onlineByPing) {
            isOnline = onlineByPing;
        }

        CLog.i(TAG, "checkConnectionByPing: isOnline:" + isOnline);
    }

    @Background
    void checkConnectionByHttpResponseCode() {
        boolean onlineByResponseCode = false;
        try {
            // The URL resource is resolved by name at run time, so a string named
            // connectivity_check_url must exist in the app package.
            URL url = new URL(rootContext.getString(rootContext.getResources().getIdentifier(
                    "connectivity_check_url", "string", rootContext.getPackageName())));
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(Const.CHECK_CONNECTION_TIME_OUT);
            urlc.connect();
            // Any status other than 200, including redirects, counts as failure and passes the
            // check on to ping.
            onlineByResponseCode = urlc.getResponseCode() == HttpURLConnection.HTTP_OK;
            urlc.disconnect();
        } catch (IOException e) {
            CLog.e(TAG, "checkConnectionByHttpResponseCode: exception", e);
        }

        if (!onlineByResponseCode) {
            checkConnectionByPing();
        } else {
            // On success the flag keeps the true value that checkConnection set before starting
            // this check.
            CLog.i(TAG, "checkConnectionByHttpResponseCode: isOnline:" + isOnline);
        }
    }

    /**
     * Perform synchronous network call and handle errors.
     *
     * @param call Call to perform
     * @param <T>  Type to be returned (mapping done by Retrofit)
     * @return Object returned by the call, or null if failed
     */
    public static <T> T performCall(Call<T> call) {
        try {
            Response<T> response = call.execute();
            // 403 and 404 are handled before isSuccess, so they return null without the warning
            // log.
            if (!handleErrorResponseCode(response)) {
                if (response.isSuccess() && response.body() != null) {
                    return response.body();
                } else {
                    CLog.w(TAG, "Call not successful: " + response.errorBody());
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "Call returned exception", e);
        }
        return null;
    }

    /**
     * Inspect the status code returned by the call.
     *
     * @param response Response from network
     * @return True if the response code is 403 or 404, false otherwise
     */
    private static boolean handleErrorResponseCode(Response response) {
        // A null response counts as no error here; only the codes 403 and 404 return true.
        boolean isNetworkError = false;
        if (response != null) {
            int resultCode = response.code();
            if (resultCode == ERROR_403_FORBIDDEN || resultCode == ERROR_404_NOT_FOUND) {
                isNetworkError = true;
            }
        }
        return isNetworkError;
    }

    public boolean isOnline() {
        return isOnline;
    }
}
