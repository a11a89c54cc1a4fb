package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import com.fenrovex.lib.data.model.CityGuideWelcomeBean;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "screen_city_guide_welcome")
public class CityGuideWelcomeFragment extends BaseFragment<CityGuideWelcomeBean> {
}
