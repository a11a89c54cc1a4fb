/*
 * Carousel step of the quick-start guide. Phones get a view-pager step fragment and other form
 * factors the tablet guide fragment, each keyed by this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide.QuickStartGuideTabletFragment_;
import com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide.QuickStartGuideViewPagerStepFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;

@EBean
public class QuickStartGuideMainStepBean extends HasImageBean {

    public final static String CONTENT_TYPE = "quick_start_guide_carousel";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            return QuickStartGuideViewPagerStepFragment_.builder().contentItemId(getId()).build();
        }else{
            return QuickStartGuideTabletFragment_.builder().contentItemId(getId()).build();
        }
    }

    /**
     * Empty body with no super call, so the inherited image parsing is skipped and no JSON key is
     * read or required for this type.
     */
    @Override
    public void loadContent(String jsonContent) throws JSONException {
    }
}
