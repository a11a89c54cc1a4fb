package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import com.fenrovex.lib.data.model.CityGuideMapBean;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "screen_cityguide_map")
public class CityGuideMapFragment extends BaseFragment<CityGuideMapBean> {

    /**
     * Shows the popup of the location at that index.
     */
    public void showDetailsForMarker(int locationIndex) {
    }
}
