/*
 * Sets up a swipeable carousel of problem categories with a page indicator. It reuses the base
 * master view-pager setup, binds the indicator to that pager, and routes page-change listeners
 * through the indicator instead of the pager.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import android.support.v4.view.ViewPager;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.PhotographyProblemCategoryBean;
import com.fenrovex.lib.view.component.Indicator;
import com.fenrovex.lib.view.fragments.BaseViewPagerMasterFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName="screen_exercise_master_view_pager")
public class ImageCarouselFragment extends BaseViewPagerMasterFragment<PhotographyProblemCategoryBean>

{
	
	Indicator indicator;

	@Override
	protected void initMasterViewPager() {
		super.initMasterViewPager();
		indicator = (Indicator) getView().findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		
		
		
	}
	
	@Override
	protected void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		// Needs initMasterViewPager to have run first, because indicator is null until then.
		indicator.setOnPageChangeListener(listener);
	}
	

	
}
