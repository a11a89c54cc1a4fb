/*
 * Getting-started list: an image list whose screen depends on the device. Phones get a plain image
 * list fragment and other devices a tabbed fragment, with media under the gettingstarted folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.common.ImageListFragment_;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.learn.gettingstarted.GettingStartedTabletTabsFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class GettingStartedBean
        extends ImageListBean {

    public static final String CONTENT_TYPE = "getting_started_list";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        BaseFragment fragment;
        // Anything not reported as PHONE takes the tabbed branch. Both fragments receive only the
        // item id and look up the content from it.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            fragment = ImageListFragment_.builder()
                    .contentItemId(getId())
                    .build();
        } else {
            fragment = GettingStartedTabletTabsFragment_.builder()
                    .contentItemId(getId())
                    .build();
        }
        return fragment;
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/gettingstarted/";
    }
}
