/*
 * Carousel item of a lens guide entry. It parses two integer flags on top of the HasImageBean data
 * and reports whether the left or the right lens image applies. Its parent is cast to
 * LensBeginnerGuideItemBean, and its media path matches that parent's.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.lensbeginner.LensBeginnerGuideCarouselItemFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class LensBeginnerGuideCarouselItemBean extends HasImageBean {
    public static final String CONTENT_TYPE = "lens_beginner_guide_carousel_item";

    private int lensL;
    private int lensR;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return LensBeginnerGuideCarouselItemFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String content) throws JSONException {
        super.loadContent(content);

        JSONObject o = new JSONObject(content);
        lensL = o.getInt("lensL");
        // lensL is required, while lensR keeps its default 0 when absent, which makes isImageR
        // false.
        if (o.has("lensR"))
            lensR = o.getInt("lensR");
    }

    @Override
    public LensBeginnerGuideItemBean getParent() {
        return (LensBeginnerGuideItemBean) super.getParent();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/gettoknowyourlenses/";
    }

    /**
     * Only the exact value 1 counts, so a lensL of 0 or 2 both give false.
     */
    public boolean isImageL() {
        return lensL == 1;
    }

    public boolean isImageR() {
        return lensR == 1;
    }
}
