/*
 * Image-list content item of type "holdingCameraCarousel". It opens a carousel fragment and adds
 * an optional caption to the list data that ImageListBean parses.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.HoldingCameraCarouselFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class HoldingCameraCarouselBean extends ImageListBean {
    public static final String CONTENT_TYPE = "holdingCameraCarousel";
    private String text;

    public String getText() {
        return text;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return HoldingCameraCarouselFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public HasImageBean getChildAt(int index) {
        return super.getChildAt(index);
    }

    @Override
    public void loadContent(String content) throws JSONException {
        // The parent parse runs first on the same string, so the caption comes from a second parse
        // of that JSON. Without a "text" key the field stays null, not empty.
        super.loadContent(content);

        JSONObject o = new JSONObject(content);
        if (o.has("text"))
            text = o.getString("text");
    }

    @Override
    public String getImageWithPath() {
        return super.getImageWithPath();
    }
}
