/*
 * Content item of type "hint_and_tips_main_list". It keeps the image-list parsing and children of
 * ImageListBean, but it always opens the tablet tab fragment instead of choosing a fragment by
 * form factor, and it resolves media under the hints-and-tips folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.hintsandtips.HintsAndTipsTabletTabFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class HintsAndTipsMainListTabletBean extends ImageListBean {
    public static final String CONTENT_TYPE = "hint_and_tips_main_list";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return HintsAndTipsTabletTabFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/hintsandtips/";
    }
}
