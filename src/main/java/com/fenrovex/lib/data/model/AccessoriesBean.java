/*
 * Content item for the accessories carousel, whose children are accessory categories. It picks a
 * screen by form factor and points media lookups at the accessories folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.common.TabsFragment_;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.accessories.AccessoriesFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class AccessoriesBean extends ContentItem {
    public static final String CONTENT_TYPE = "carousel_accessories";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // Phones get AccessoriesFragment_, and every other form factor gets TabsFragment_; both
        // receive only the item id.
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE
                ? AccessoriesFragment_.builder().contentItemId(getId()).build()
                : TabsFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public AccessoriesCategoryBean getChildAt(int position) {
        // Throws ClassCastException if the child at that position is not an
        // AccessoriesCategoryBean.
        return (AccessoriesCategoryBean) super.getChildAt(position);
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/accessories/";
    }
}
