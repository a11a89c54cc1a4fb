/*
 * A menu-tagged using_your_flash_main_list image list with media under the usingYourFlash folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EBean;

@EBean
public class UsingYourFlashMainListBean extends ImageListBean implements TypeMenuBean {
    public static final String CONTENT_TYPE = "using_your_flash_main_list";

    /**
     * Returns null, so no fragment is built for this item.
     */
    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return null;
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/usingYourFlash/";
    }
}
