/*
 * A touch_screen_image_list item that picks its screen by form factor and reads its media from the
 * getting-started folder, even though its fragments live in the touchscreen package.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.common.ImageListFragment_;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.touchscreen.TouchScreenTabletFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class TouchScreenImageListBean extends ImageListBean
{
    public static final String CONTENT_TYPE = "touch_screen_image_list";

    /**
     * Phones use the shared ImageListFragment_ and all other form factors use
     * TouchScreenTabletFragment_. Both are built from this item's id only.
     */
    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE ?
                ImageListFragment_.builder().contentItemId(getId()).build() :
                TouchScreenTabletFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/gettingstarted/";
    }
}
