/*
 * Asks a remote service whether the running app version is deprecated and reports the answer
 * through a DeprecationListener. checkDeprecation obtains the Retrofit service from getService,
 * calls it with the app name, version and language read from resources, and maps the returned
 * status onto the listener's two flags. getService builds the service only while the network
 * manager reports online, then caches it in a field, so later checks reuse the same base URL,
 * timeouts and interceptors.
 */
package com.fenrovex.lib.data.api.deprecation;

import android.content.Context;
import android.text.TextUtils;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.api.LoggingInterceptor;
import com.fenrovex.lib.data.api.NetworkManager;
import com.fenrovex.lib.utils.CanonUtils;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

@EBean
public class DeprecationBean {

    private DeprecationService deprecationService;

    @RootContext
    Context rootContext;

    @Bean
    NetworkManager networkManager;

    public void checkDeprecation(DeprecationListener listener) {
        // Re-fetched on every check: while offline this returns the cached service, or null if
        // none was ever built, which falls through to the not-deprecated answer.
        deprecationService = getService();
        if (deprecationService != null && rootContext != null) {
            Call<Deprecation> call = deprecationService
                    .checkDeprecation(
                            rootContext.getString(R.string.deprecation_app_name),
                            CanonUtils.getApplicationVersion(rootContext),
                            rootContext.getString(R.string.language));
            // When the service returns a null call, no listener callback happens at all.
            if (call != null) {
                Deprecation deprecation = NetworkManager.performCall(call);
                // Any other status, or none, lets the app through.
                if (deprecation != null && !TextUtils.isEmpty(deprecation.getStatus())) {
                    // Matching ignores case: "WARNING" gives (true, false) and "Block" gives
                    // (true, true).
                    if (deprecation.getStatus().equalsIgnoreCase("warning")) {
                        listener.isAppDeprecated(true, false);
                    } else if (deprecation.getStatus().equalsIgnoreCase("block")) {
                        listener.isAppDeprecated(true, true);
                    } else {
                        listener.isAppDeprecated(false, false);
                    }
                } else {
                    // A null response or an empty status counts as not deprecated.
                    listener.isAppDeprecated(false, false);
                }
            }
        } else
            listener.isAppDeprecated(false, false);
    }

    /**
     * Synchronized so concurrent checks build at most one service, and only while online with
     * nothing cached yet.
     */
    private synchronized DeprecationService getService() {
        if (networkManager.isOnline() && deprecationService == null) {
            // The base URL is looked up by resource name at runtime, so the app module must define
            // a string named deprecation_api_url.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(rootContext.getString(rootContext.getResources().getIdentifier(
                            "deprecation_api_url", "string", rootContext.getPackageName())))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // Both timeouts come from integer resources and are read as seconds.
            retrofit.client().setConnectTimeout(
                    rootContext.getResources().getInteger(R.integer.connection_timeout), TimeUnit.SECONDS);
            retrofit.client().setReadTimeout(
                    rootContext.getResources().getInteger(R.integer.read_timeout), TimeUnit.SECONDS);

            if (CanonUtils.isDevelopMode()) {
                // add logging only on debug mode
                retrofit.client().interceptors().add(new LoggingInterceptor());
            }

            deprecationService = retrofit.create(DeprecationService.class);
        }

        return deprecationService;
    }
}
