/*
 * Lens guide entry that adds left and right lens descriptions, parsed with
 * LensBeginnerGuideLensGson, to the HasImageBean data, and opens LensBeginnerFragment_. Its
 * children are read as LensBeginnerGuideCarouselItemBean, matching the parent cast in that class.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.gson.LensBeginnerGuideLensGson;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.lensbeginner.LensBeginnerFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class LensBeginnerGuideItemBean extends HasImageBean {
    public static final String CONTENT_TYPE = "lens_beginner_guide_item";
    public static final String SINGLE_CONTENT_TYPE = "lens_beginner_guide_single_item";

    private LensBeginnerGuideLensGson lensL;
    private LensBeginnerGuideLensGson lensR;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return LensBeginnerFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String content) throws JSONException {
        super.loadContent(content);

        JSONObject o = new JSONObject(content);
        // Each lens object is turned back into a JSON string before fromJSON parses it. leftLens
        // is required, and without rightLens getLensR returns null.
        lensL = LensBeginnerGuideLensGson.fromJSON(o.getJSONObject("leftLens").toString());
        if (o.has("rightLens"))
            lensR = LensBeginnerGuideLensGson.fromJSON(o.getJSONObject("rightLens").toString());
    }

    @Override
    public LensBeginnerGuideCarouselItemBean getChildAt(int index) {
        // Throws ClassCastException if a child is of any other type.
        return (LensBeginnerGuideCarouselItemBean) super.getChildAt(index);
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/gettoknowyourlenses/";
    }

    public LensBeginnerGuideLensGson getLensL() {
        return lensL;
    }

    public LensBeginnerGuideLensGson getLensR() {
        return lensR;
    }
}
