/*
 * Adds a page indicator to the base carousel fragment: it attaches the indicator to the pager once
 * the base class has set the pager up, and routes page-change listeners to the indicator.
 */
package com.fenrovex.lib.view.component;

import android.support.v4.view.ViewPager;

import com.fenrovex.lib.data.model.DefaultCarouselBean;
import com.fenrovex.lib.view.fragments.BaseViewPagerMasterFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Implementation of {@link com.fenrovex.lib.view.fragments.BaseViewPagerMasterFragment} with a page indicator.
 */
@EFragment(resName = "screen_exercise_master_view_pager")
public class DefaultCarouselFragment extends BaseViewPagerMasterFragment<DefaultCarouselBean> {

    @ViewById
    Indicator indicator;

    @Override
    protected void initMasterViewPager() {
        super.initMasterViewPager();

        // Must come after super, which prepares the pager this binds to.
        indicator.setViewPager(pager);
    }

    @Override
    protected void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The listener is given to the indicator, not directly to the pager.
        indicator.setOnPageChangeListener(listener);
    }
}
