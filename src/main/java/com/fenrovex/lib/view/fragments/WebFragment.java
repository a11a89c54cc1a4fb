/*
 * Loads the content item's destination URL into the fragment's WebView once its views are bound,
 * with JavaScript enabled.
 */
package com.fenrovex.lib.view.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrovex.lib.data.model.WebViewBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the web page of a "webview" item inside the app.
 */
@EFragment(resName = "fragment_web_view")
public class WebFragment extends BaseFragment<WebViewBean> {

    @ViewById
    WebView webView;

    @AfterViews
    void init() {
        // A plain WebViewClient makes links load in this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getContentItem().getDestinationURL());
    }
}
