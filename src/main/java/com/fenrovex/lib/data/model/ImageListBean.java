/*
 * Base content item of type "image_list" for lists of image children. Phones get a list fragment
 * and other form factors a tabs fragment. All parsing is left to HasImageBean, and several
 * subclasses reuse this class while replacing the fragment or media path.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.common.ImageListFragment_;
import com.fenrovex.lib.view.common.TabsFragment_;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;

@EBean
public class ImageListBean extends HasImageBean {
    public static final String CONTENT_TYPE = "image_list";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE
                ? ImageListFragment_.builder().contentItemId(getId()).build()
                : TabsFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public HasImageBean getChildAt(int i) {
        // Narrows the child type for callers and throws ClassCastException if a stored child is
        // not a HasImageBean.
        return (HasImageBean) super.getChildAt(i);
    }

    @Override
    public void loadContent(String content) throws JSONException {
        super.loadContent(content);
    }
}
