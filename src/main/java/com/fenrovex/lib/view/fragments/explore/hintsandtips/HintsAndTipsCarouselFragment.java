/*
 * Master view pager for a hints-and-tips carousel, with a page indicator bound to the pager. Each
 * page selection goes through onPagerNewPage, as does position 0 on activation, and that method
 * logs the child's page view on tablets only.
 */
package com.fenrovex.lib.view.fragments.explore.hintsandtips;

import android.support.v4.view.ViewPager;

import com.fenrovex.lib.data.model.HintsAndTipsCarouselBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.Indicator;
import com.fenrovex.lib.view.fragments.BaseViewPagerMasterFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_master_view_pager")
public class HintsAndTipsCarouselFragment extends BaseViewPagerMasterFragment<HintsAndTipsCarouselBean> {
  @ViewById
  Indicator indicator;

	@Override protected void initMasterViewPager() {
	  super.initMasterViewPager();
	  indicator.setViewPager(pager);
	}

  @Override protected void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
    // Page-change listeners go to the indicator, not directly to the pager.
    indicator.setOnPageChangeListener(listener);
  }

	@Override protected void onFragmentActivated() {
		super.onFragmentActivated();
		// Activation reports position 0 explicitly, through the same path as page changes.
		onPagerNewPage(0);
	}

	@Override protected void onPagerNewPage(final int position) {
		super.onPagerNewPage(position);
    if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET) {
      OLDWebtrendsHelper.logPageView(getContentItem().getChildAt(position).getWebtrends());
    }
	}
}
