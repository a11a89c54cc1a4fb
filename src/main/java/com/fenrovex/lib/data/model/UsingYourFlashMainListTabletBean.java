/*
 * Tablet list for the using_your_flash_main_list content type, shown as a TabsFragment_ built from
 * its id with media under usingYourFlash. Its CONTENT_TYPE string equals
 * UsingYourFlashMainListBean's.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.common.TabsFragment_;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EBean;

@EBean
public class UsingYourFlashMainListTabletBean extends ImageListBean
{
    public static final String CONTENT_TYPE = "using_your_flash_main_list";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return TabsFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/usingYourFlash/";
    }
}
