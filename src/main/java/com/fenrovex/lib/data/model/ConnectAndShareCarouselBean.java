/*
 * Container for the connect-and-share carousel. It chooses its screen by device form factor, reads
 * its children as carousel item beans, and points media lookups at the connect-and-share folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.common.TabsFragment_;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.connectivity.ConnectivityCarouselFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class ConnectAndShareCarouselBean extends ContentItem {

    public static final String CONTENT_TYPE = "carousel_connect_and_share";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // Phones get the carousel fragment, and every other form factor gets a tabs fragment. Both
        // are keyed by this item's id.
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE ?
                ConnectivityCarouselFragment_.builder().contentItemId(getId()).build() :
                TabsFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public ConnectAndShareCarouselItemBean getChildAt(int i) {
        return (ConnectAndShareCarouselItemBean) super.getChildAt(i);
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/connectAndShare/";
    }

}
