/*
 * Image list shown with the default carousel fragment, keyed by this item's id. Children stay
 * typed as HasImageBean.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.component.DefaultCarouselFragment_;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EBean;

/**
 * Default carousel style.
 * JSONObject:
 * "type": "default_carousel"
 */
@EBean
public class DefaultCarouselBean extends ImageListBean {
    public static final String CONTENT_TYPE = "default_carousel";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return DefaultCarouselFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public HasImageBean getChildAt(int i) {
        // Delegates unchanged to ImageListBean, whose version already returns HasImageBean, so no
        // cast is involved.
        return super.getChildAt(i);
    }
}
