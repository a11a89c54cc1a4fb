/*
 * Carousel of hints and tips: an image list shown by its carousel fragment, which is built with
 * only this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.hintsandtips.HintsAndTipsCarouselFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class HintsAndTipsCarouselBean
        extends ImageListBean {

    public static final String CONTENT_TYPE = "hints_and_tips_carousel";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return HintsAndTipsCarouselFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    @Override
    public HasImageBean getChildAt(int i) {
        // Returns the parent's result unchanged; the override only restates the HasImageBean
        // return type.
        return super.getChildAt(i);
    }
}
