/*
 * Container for city guide entries under a CityGuideWelcomeBean parent, with typed access to its
 * children and its parent.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EBean;

@EBean
public class CityGuideCitiesBean extends ContentItem {
    public static final String CONTENT_TYPE = "cityguide_cities";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // No fragment is built for this item, so callers get null.
        return null;
    }

    @Override
    public CityGuideCityBean getChildAt(int position) {
        // Every child must be a CityGuideCityBean, or this cast fails.
        return (CityGuideCityBean) super.getChildAt(position);
    }

    @Override
    public CityGuideWelcomeBean getParent() {
        return (CityGuideWelcomeBean) super.getParent();
    }
}
