/*
 * Single image item of type "holdingCameraCarouselItem" with an optional label. It is shown in its
 * own fragment and loads media from the getting-started folder, on top of the data parsed by
 * HasImageBean.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.HoldingCameraSingleFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class HoldingCameraSingleBean extends HasImageBean {
    public static final String CONTENT_TYPE = "holdingCameraCarouselItem";

    private String label;

    public String getLabel() {
        return label;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return HoldingCameraSingleFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String content) throws JSONException {
        super.loadContent(content);

        JSONObject o = new JSONObject(content);
        // label stays null when the key is absent; it is not turned into an empty string.
        if (o.has("label"))
            label = o.getString("label");
    }

    @Override
    public HasImageBean getChildAt(int index) {
        // Casts the inherited child, so a child that is not a HasImageBean throws
        // ClassCastException here.
        return (HasImageBean) super.getChildAt(index);
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/gettingstarted/";
    }
}
