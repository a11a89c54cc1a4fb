/*
 * A single accessory page holding an image name and text. loadContent reads both from JSON, and
 * AccessoryViewFragment_ is built to show them.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.accessories.AccessoryViewFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class AccessoryViewBean extends ContentItem {
    public static final String CONTENT_TYPE = "accessory_view";

    private String image;
    private String text;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return AccessoryViewFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String json) throws JSONException {
        // Both keys are required and JSONException reaches the caller. If "image" is missing,
        // neither field changes, because the throw comes before any assignment.
        JSONObject obj = new JSONObject(json);
        image = obj.getString("image");
        text = obj.getString("text");
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
