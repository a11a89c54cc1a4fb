/*
 * Tablet list fragment for quick start guide main steps; it supplies a
 * QuickStartGuideTabletAdapter built with the host activity as its context.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide;

import com.fenrovex.lib.data.model.QuickStartGuideMainStepBean;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;
import com.fenrovex.lib.view.fragments.BaseListViewForTabletFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_quick_start_guide_tablet_list")
public class QuickStartGuideTabletFragment extends BaseListViewForTabletFragment<QuickStartGuideMainStepBean> {

    @Override
    protected BaseAdapterForTabletListView createAdapter() {
        return new QuickStartGuideTabletAdapter(getActivity());
    }
}
