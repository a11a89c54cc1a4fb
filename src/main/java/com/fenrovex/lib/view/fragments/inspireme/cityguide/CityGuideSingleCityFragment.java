package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import com.fenrovex.lib.data.model.CityGuideCityBean;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "screen_city_guide_single_city")
public class CityGuideSingleCityFragment extends BaseFragment<CityGuideCityBean> {
}
