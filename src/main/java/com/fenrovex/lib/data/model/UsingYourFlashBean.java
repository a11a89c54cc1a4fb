/*
 * A using_your_flash image list that adds an optional text string read from its JSON. It is shown
 * by a UsingYourFlashFragment_ built from its id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.usingyourflash.UsingYourFlashFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class UsingYourFlashBean extends ImageListBean
{
    public static final String CONTENT_TYPE = "using_your_flash";

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return UsingYourFlashFragment_.builder().contentItemId(getId()).build();
    }

    /**
     * Delegates without a cast. The superclass result must already be assignable to HasImageBean
     * for this override to compile.
     */
    @Override
    public HasImageBean getChildAt(int position) {
        return super.getChildAt(position);
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        super.loadContent(jsonContent);

        // The JSON is parsed a second time. text stays null when the key is missing.
        JSONObject jo = new JSONObject(jsonContent);
        if (jo.has("text")) {
            text = jo.getString("text");
        }
    }

    /**
     * Returns the inherited value unchanged.
     */
    @Override
    public String getImageWithPath() {
        return super.getImageWithPath();
    }
}
