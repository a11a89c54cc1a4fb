/*
 * Tablet list screen for an accessories category that gives the base list fragment an
 * AccessoriesTabletAdapter and fills the header with the category's text.
 */
package com.fenrovex.lib.view.fragments.explore.accessories;

import com.fenrovex.lib.data.model.AccessoriesCategoryBean;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;
import com.fenrovex.lib.view.fragments.BaseListViewForTabletFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_base_list_view_for_tablet")
public class AccessoriesTabletFragment extends BaseListViewForTabletFragment<AccessoriesCategoryBean> {

    @Override
    protected BaseAdapterForTabletListView createAdapter() {
        return new AccessoriesTabletAdapter(getActivity());
    }

    @Override
    protected void showHeader() {
        // header and contentItem come from BaseListViewForTabletFragment.
        header.setText(contentItem.getText());
    }
}
