/*
 * Hosts an exercise's steps in the base master pager and ties a page indicator to it.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.support.v4.view.ViewPager;

import com.fenrovex.lib.data.model.ExerciseStepsBean;
import com.fenrovex.lib.view.component.Indicator;
import com.fenrovex.lib.view.fragments.BaseViewPagerMasterFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_master_view_pager")
public class ExerciseStepsFragment extends BaseViewPagerMasterFragment<ExerciseStepsBean> {

    @ViewById
    Indicator indicator;

    @Override
    protected void initMasterViewPager(){
        super.initMasterViewPager();
        // Binding is skipped when either view is missing after super's setup.
        if(indicator != null && pager != null) {
            indicator.setViewPager(pager);
        }
    }

    @Override
    protected void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Page-change listeners from the base class are registered on the indicator rather than on
        // the pager.
        indicator.setOnPageChangeListener(listener);
    }

}
