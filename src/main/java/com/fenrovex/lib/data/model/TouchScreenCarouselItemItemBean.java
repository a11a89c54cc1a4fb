/*
 * A single touch_screen_item_carousel_item entry. It extends HasImageBean's JSON parsing with an
 * optional buttonJumpTo integer and is shown by a TouchScreenCarouselItemItemFragment_ built from
 * its id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.touchscreen.TouchScreenCarouselItemItemFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class TouchScreenCarouselItemItemBean extends HasImageBean
{
    public static final String CONTENT_TYPE = "touch_screen_item_carousel_item";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return TouchScreenCarouselItemItemFragment_.builder().contentItemId(getId()).build();
    }

    /**
     * A child that is not a HasImageBean throws ClassCastException.
     */
    @Override
    public HasImageBean getChildAt(int position) {
        return (HasImageBean)super.getChildAt(position);
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/touchscreen/";
    }

    /**
     * Stays Integer.MIN_VALUE when the JSON has no buttonJumpTo key, so a missing value stays
     * distinct from a real 0.
     */
    private int buttonJumpTo = Integer.MIN_VALUE;
    public int getButtonJumpTo() {
        return buttonJumpTo;
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        super.loadContent(jsonContent);

        // The superclass has already consumed the JSON, so the same string is parsed a second time
        // here. A non-numeric buttonJumpTo makes getInt throw JSONException.
        JSONObject jo = new JSONObject(jsonContent);
        if (jo.has("buttonJumpTo")) {
            buttonJumpTo = jo.getInt("buttonJumpTo");
        }
    }
}
