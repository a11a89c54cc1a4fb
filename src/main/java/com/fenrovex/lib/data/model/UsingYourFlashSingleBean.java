/*
 * A using_your_flash_image page with an image and an optional label read from its JSON. It is
 * shown by a UsingYourFlashPagerFragment_ built from its id, with media under usingYourFlash.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.usingyourflash.UsingYourFlashPagerFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class UsingYourFlashSingleBean extends HasImageBean
{
    public static final String CONTENT_TYPE = "using_your_flash_image";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return UsingYourFlashPagerFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/usingYourFlash/";
    }

    public String getLabel() {
        return label;
    }

    private String label;

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        super.loadContent(jsonContent);

        // The JSON is parsed again after the superclass reads it. label stays null if the key is
        // missing and keeps any earlier value on a reload.
        JSONObject jo = new JSONObject(jsonContent);
        if (jo.has("label")) {
            label = jo.getString("label");
        }
    }

    /**
     * A child that is not a HasImageBean throws ClassCastException.
     */
    @Override
    public HasImageBean getChildAt(int position) {
        return (HasImageBean)super.getChildAt(position);
    }
}
