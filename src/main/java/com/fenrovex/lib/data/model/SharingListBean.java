/*
 * A sharing_list content item whose screen depends on the device form factor. It keeps the
 * ImageListBean behaviour but reads its media from the getting-started folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.common.ImageListFragment_;
import com.fenrovex.lib.view.common.TabsFragment_;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EBean;

@EBean
public class SharingListBean extends ImageListBean
{
    public static final String CONTENT_TYPE = "sharing_list";

    /**
     * Phones get an ImageListFragment_ and every other form factor gets a TabsFragment_. Both
     * fragments are built from this item's id alone.
     */
    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE ?
                ImageListFragment_.builder().contentItemId(getId()).build() :
                TabsFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/gettingstarted/";
    }
}
