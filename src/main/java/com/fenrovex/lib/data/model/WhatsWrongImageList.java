/*
 * Chooses the fragment that displays a what's-wrong image list item, based on the device form
 * factor.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.common.ImageListFragment_;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.learn.whatswrong.WhatsWrongTabsFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class WhatsWrongImageList extends ImageListBean {

    public final static String CONTENT_TYPE = "whats_wrong_image_list";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // On a phone the plain image list fragment is built, and any other form factor gets the
        // tabbed fragment; both receive this item's id.
        return (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) ? ImageListFragment_
                .builder().contentItemId(getId()).build() : WhatsWrongTabsFragment_.builder()
                .contentItemId(getId()).build();
    }

}
