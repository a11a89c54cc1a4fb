/*
 * Creates DeprecationBean instances and injects their context and network manager; rebind swaps
 * the context and injects both fields again. Each getInstance_ call returns a new, unshared
 * instance.
 */
package com.fenrovex.lib.data.api.deprecation;

import android.content.Context;

import com.fenrovex.lib.data.api.NetworkManager_;

public final class DeprecationBean_ extends DeprecationBean {
    private Context context_;

    private DeprecationBean_(Context context) {
        context_ = context;
        init_();
    }

    public static DeprecationBean_ getInstance_(Context context) {
        return new DeprecationBean_(context);
    }

    private void init_() {
        rootContext = context_;
        networkManager = NetworkManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
