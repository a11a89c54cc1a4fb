/*
 * A touch_screen_intro item with an image and an optional text string, shown by a
 * TouchScreenIntroFragment_ built from its id, with media under the touchscreen folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.touchscreen.TouchScreenIntroFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class TouchScreenIntroBean extends HasImageBean
{
    public static final String CONTENT_TYPE = "touch_screen_intro";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return TouchScreenIntroFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/touchscreen/";
    }

    private String text;

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        super.loadContent(jsonContent);

        // The JSON is parsed again after the superclass reads it. text stays null when the key is
        // absent, and loading a second time without the key keeps the earlier text.
        JSONObject jo = new JSONObject(jsonContent);
        if (jo.has("text")) {
            text = jo.getString("text");
        }
    }

    public String getText() {
        return text;
    }
}
