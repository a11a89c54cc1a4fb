/*
 * Lists the children of an image-list content item, one ImageListItem row per child, and opens a
 * tapped child as its own content screen through the main activity with a normal navigation hint.
 * The inner adapter reads counts and items from the content item on every call, so it reflects the
 * item's current children. On activation the fragment logs a page view and, when it is not nested
 * under a master fragment, sets the action bar title.
 */
package com.fenrovex.lib.view.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.HasImageBean;
import com.fenrovex.lib.data.model.ImageListBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_image_list")
public class ImageListFragment extends BaseFragment<ImageListBean> {

	@ViewById
	ListView listView;
	
	@AfterViews
	void init() {
		listView.setAdapter(new ListAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list position maps directly to the child index, because the adapter serves
				// children in the same order.
				getMainActivity().showFragmentForContentItem(getContentItem().getChildAt(position), null, CanonActivity.NavigationHint.NORMAL);
			}
		});
	}
	
	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return getContentItem().getChildrenCount();
		}

		@Override
		public HasImageBean getItem(int position) {
			return getContentItem().getChildAt(position);
		}

		@Override
		public long getItemId(int position) {
			return getItem(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageListItem listItem;
			// Recycled rows were built by this adapter, which has one row type, so the cast holds;
			// otherwise a fresh row is built and inflated.
			if (convertView != null){
				listItem = (ImageListItem) convertView; 
			}else {
				listItem = ImageListItem_.build(getActivity());
			}
			HasImageBean item = getItem(position);
			listItem.setData(item);
			return listItem;
		}
		
	}

	@Override
	protected void onFragmentActivated() {
		super.onFragmentActivated();
		OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
		
		if (masterFragment == null && getContentItem() != null && getContentItem().getHeader() != null && getActBar() != null){
			getActBar().setSingleTitle(getContentItem().getHeader());
		}
		
		// Runs after the short-header branch, so on a tablet the full header wins; with header "A"
		// and full header "B", the title ends as "B".
		if (getContentItem() != null && getContentItem().getFullHeader() != null && CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET && masterFragment == null && getActBar() != null){
			getActBar().setSingleTitle(getContentItem().getFullHeader());
		}
	}
}
