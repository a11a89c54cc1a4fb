/*
 * Loads the page at the url extra into the layout's WebView once the views are bound, with
 * JavaScript on.
 */
package com.fenrovex.lib.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the web page at the url extra; back closes it.
 */
@EActivity(resName = "activity_web_view")
public class WebViewActivity extends Activity {

    @Extra
    String url;

    @ViewById
    WebView webView;

    @AfterViews
    void init() {
        // A plain WebViewClient makes links load in this WebView rather than being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
