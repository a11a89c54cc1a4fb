/*
 * Tablet list screen without a header. The list behaviour comes from the base class, and this
 * class only supplies TouchScreenTabletAdapter.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.touchscreen;

import com.fenrovex.lib.data.model.TouchScreenImageListBean;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;
import com.fenrovex.lib.view.fragments.BaseListViewForTabletFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_base_list_view_for_tablet_no_header")
public class TouchScreenTabletFragment extends BaseListViewForTabletFragment<TouchScreenImageListBean> {

    @Override
    protected BaseAdapterForTabletListView createAdapter() {
        // The adapter uses the host activity as its context.
        return new TouchScreenTabletAdapter(getActivity());
    }
}
