/*
 * A touch_screen_item page with an image and an optional buttonJumpTo integer read from its JSON.
 * It is shown by a TouchScreenPagerFragment_ built from its id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.touchscreen.TouchScreenPagerFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class TouchScreenItemBean extends HasImageBean
{
    public static final String CONTENT_TYPE = "touch_screen_item";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return TouchScreenPagerFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/touchscreen/";
    }

    /**
     * Integer.MIN_VALUE marks that no buttonJumpTo key was present. Any value read from the JSON,
     * including 0 or a negative number, replaces it.
     */
    private int buttonJumpTo = Integer.MIN_VALUE;
    public int getButtonJumpTo() {
        return buttonJumpTo;
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        super.loadContent(jsonContent);

        // Parses the same string the superclass just read. A non-integer buttonJumpTo makes getInt
        // throw JSONException, which propagates out of loadContent.
        JSONObject jo = new JSONObject(jsonContent);
        if (jo.has("buttonJumpTo")) {
            buttonJumpTo = jo.getInt("buttonJumpTo");
        }
    }

}
