/*
 * Master view pager for a quick start guide main step. A page indicator is bound to the pager once
 * the base class has built it, and listeners for page changes are registered on the indicator
 * instead of on the pager.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide;

import android.support.v4.view.ViewPager;

import com.fenrovex.lib.data.model.QuickStartGuideMainStepBean;
import com.fenrovex.lib.view.component.Indicator;
import com.fenrovex.lib.view.fragments.BaseViewPagerMasterFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_master_view_pager")
public class QuickStartGuideViewPagerStepFragment extends BaseViewPagerMasterFragment<QuickStartGuideMainStepBean> {

    @ViewById
    Indicator indicator;

    @Override
    protected void initMasterViewPager() {
        super.initMasterViewPager();
        indicator.setViewPager(pager);
    }

    @Override
    protected void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        // The base class passes its page-change listener in here, and the indicator receives it
        // instead of the pager.
        indicator.setOnPageChangeListener(listener);
    }

    @Override
    protected void onPagerNewPage(int position) {
        super.onPagerNewPage(position);
    }
}
