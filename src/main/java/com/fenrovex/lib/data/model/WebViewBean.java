/*
 * A webview content item that stores a destination URL from its JSON and is shown by a
 * WebFragment_ built from its id. A static helper turns raw JSON terms into a descriptor.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.ContentItemDescriptor;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.WebFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class WebViewBean extends ContentItem {
    public static final String CONTENT_TYPE = "webview";

    private String destinationURL;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return WebFragment_.builder().contentItemId(getId()).build();
    }

    /**
     * Sets the descriptor type to webview and stores the whole terms object as its content JSON.
     */
    public static ContentItemDescriptor getDescriptor(JSONObject terms) throws JSONException {
        ContentItemDescriptor descriptor = new ContentItemDescriptor();
        // Throws JSONException when terms has no title.
        descriptor.title = terms.getString("title");
        descriptor.contentType = CONTENT_TYPE;
        descriptor.contentJson = terms.toString();
        return descriptor;
    }

    /**
     * Does not call super.loadContent. destinationURL is required, and a missing key makes
     * getString throw JSONException.
     */
    @Override
    public void loadContent(String jsonContent) throws JSONException {
        destinationURL = new JSONObject(jsonContent).getString("destinationURL");
    }

    public String getDestinationURL() {
        return destinationURL;
    }
}
