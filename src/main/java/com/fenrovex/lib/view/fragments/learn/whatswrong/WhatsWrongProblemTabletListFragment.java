/*
 * Tablet list of problem categories. It hides the header and separator, uses the carousel-cell
 * adapter, and keeps that adapter active only while this fragment is active.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import android.view.View;

import com.fenrovex.lib.data.model.PhotographyProblemCategoryBean;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;
import com.fenrovex.lib.view.fragments.BaseListViewForTabletFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName="fragment_base_list_view_for_tablet")
public class WhatsWrongProblemTabletListFragment extends BaseListViewForTabletFragment<PhotographyProblemCategoryBean> {
	@ViewById
	View separator;
	WhatsWrongProblemTabletListAdapter adapter;
	@Override
	protected BaseAdapterForTabletListView createAdapter() {
		// The separator is optional in the layout, so it is hidden only when it is found.
		if(separator!=null)
			separator.setVisibility(View.INVISIBLE);
		adapter = new WhatsWrongProblemTabletListAdapter(getActivity());
		return adapter;
	}

	@Override
	protected void showHeader() {
		if (headerLL != null) {
			headerLL.setVisibility(View.GONE);
		} else {
			header.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFragmentActivated() {
		super.onFragmentActivated();
		// adapter is assigned only in createAdapter, so that must run before activation or
		// deactivation.
		adapter.setActive(true);
	}
	
	@Override
	protected void onFragmentDeactivated() {
		super.onFragmentDeactivated();
		adapter.setActive(false);
	}

	@Override
	protected int addChildForScrollForPort() {
		// Values read by the base list fragment's scroll logic: 2 in portrait and 0 in landscape.
		return 2;
	}

	@Override
	protected int addChildForScrollForLand() {
		return 0;
	}
	

}
