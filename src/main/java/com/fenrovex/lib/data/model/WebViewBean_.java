/*
 * Makes WebViewBean objects for a Context. Every getInstance_ call gives a new object whose
 * inherited context and dataManager are set by init_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class WebViewBean_
    extends WebViewBean
{
    private Context context_;

    private WebViewBean_(Context context) {
        context_ = context;
        init_();
    }

    public static WebViewBean_ getInstance_(Context context) {
        return new WebViewBean_(context);
    }

    /**
     * Rebinding replaces the context and re-resolves dataManager through init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        context = context_;
        dataManager = DataManager_.getInstance_(context_);
    }

}
