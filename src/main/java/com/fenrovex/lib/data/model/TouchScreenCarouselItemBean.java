/*
 * A touch_screen_item_carousel image list, shown by a TouchScreenCarouselItemFragment_ built from
 * its id, with media under the touchscreen folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.touchscreen.TouchScreenCarouselItemFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class TouchScreenCarouselItemBean extends ImageListBean
{
    public static final String CONTENT_TYPE = "touch_screen_item_carousel";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return TouchScreenCarouselItemFragment_.builder().contentItemId(getId()).build();
    }

    /**
     * Narrows the child type with a cast. Any child that is not a TouchScreenCarouselItemItemBean
     * throws ClassCastException, so only those entries may nest here.
     */
    @Override
    public TouchScreenCarouselItemItemBean getChildAt(int position) {
        return (TouchScreenCarouselItemItemBean)super.getChildAt(position);
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/touchscreen/";
    }
}
