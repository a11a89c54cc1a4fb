/*
 * Master fragment that builds a horizontal strip of tabs, one per child of its content item, and
 * shows the matching details when a tab is clicked. Each tab carries its child index as a tag. A
 * click passes the index through tabSelected to showDetailsForPosition, which shows the details
 * and then marks that tab selected, and the strip scrolls to centre the tab. Once the view is
 * measured, every tab is stretched to the height of the tallest one. displayTabBigWidth chooses
 * the wider tab layout and returns false here.
 */
package com.fenrovex.lib.view.common;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.ConnectAndShareCarouselItemBean;
import com.fenrovex.lib.data.model.HasImageBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.component.RoundedImageView;
import com.fenrovex.lib.view.fragments.MasterFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "fragment_tabs")
public class TabsFragment extends MasterFragment<ContentItem> {

	private static final String TAG = TabsFragment.class.getCanonicalName();

	@ViewById
	protected ViewGroup tabPanel;

	@ViewById
	protected HorizontalScrollView horizontalScrollView;

	@SystemService
	protected LayoutInflater layoutInflater;

	@AfterViews
	protected void init() {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabSelected((Integer) v.getTag());
				// scroll so the clicked tab ends up centered
				int dest = v.getLeft() - (horizontalScrollView.getWidth() / 2) + v.getWidth() / 2;
				// For a tab at left 500 and width 200 in a 600-wide scroll view, dest is 500 - 300
				// + 100 = 300, so the visible range 300..900 centres on the tab's middle at 600;
				// near the ends the scroll view clamps the position.
				horizontalScrollView.smoothScrollTo(dest, 0);
			}
		};

		for (int i = 0; i < getContentItem().getChildrenCount(); i++) {
			View tabView;
			if (!displayTabBigWidth()) {
				// Inflating without attaching still gives the tab tabPanel's layout params, and
				// lets the tag, listener and text be set before the addView below.
				tabView = layoutInflater.inflate(R.layout.item_tab, tabPanel, false);
			}  else {
				tabView = layoutInflater.inflate(R.layout.item_tab_with_big_width, tabPanel, false);
			}
			
			
			// The index is boxed to an Integer, which the click listener casts back.
			tabView.setTag(i);
			tabView.setOnClickListener(onClickListener);
			
			final TextView title = (TextView) tabView.findViewById(R.id.title);
			final TextView description = (TextView) tabView.findViewById(R.id.description);
			
			final RoundedImageView image = (RoundedImageView) tabView.findViewById(R.id.roundedImage);
			ContentItem child = getContentItem().getChildAt(i);
			title.setText(child.getTitle());
			description.setText(child.getDescription());
			
			// The image view is optional in the tab layout. HasImageBean is checked first, so a
			// child that matches both types uses its image path.
			if  (getContentItem().getChildAt(i) instanceof HasImageBean && image != null) {
				final HasImageBean imageBean = (HasImageBean) getContentItem().getChildAt(i);
				final Bitmap bitmapFromAsset = ImgManager.getBitmapFromAsset(imageBean.getImageWithPath());
				image.setImageBitmap(bitmapFromAsset);
			}else if (getContentItem().getChildAt(i) instanceof ConnectAndShareCarouselItemBean && image != null){
				final ConnectAndShareCarouselItemBean imageBean = (ConnectAndShareCarouselItemBean) getContentItem().getChildAt(i);
				final Bitmap bitmapFromAsset = ImgManager.getBitmapFromAsset(imageBean.getMediaPath(imageBean.getThumbnail()));
				image.setImageBitmap(bitmapFromAsset);
			}
			tabPanel.addView(tabView);
		}
		// Restores the inherited selected position after the tabs exist; a null position leaves
		// every tab unselected.
		selectTab(selectedDetailsFragmentPosition);
	}

	protected void selectTab(Integer childNr) {
		for (int i = 0; i < tabPanel.getChildCount(); i++) {
			// A null childNr unboxes nowhere because the null check comes first, so no tab is
			// selected.
			tabPanel.getChildAt(i).setSelected(childNr != null && i == childNr);
			View separatorBottom = tabPanel.getChildAt(i).findViewById(R.id.separatorBottom);
			if (separatorBottom != null){
				// The selected tab hides its bottom separator, and the others show it.
				if (tabPanel.getChildAt(i).isSelected()){
					separatorBottom.setVisibility(View.GONE);
				}else{
					separatorBottom.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onViewCalculated() {
		super.onViewCalculated();
		// give all tabs the height of the tallest one
		int max = 0;
		int i;
		for (i = 0; i < tabPanel.getChildCount(); i++) {
			max = Math.max(max, tabPanel.getChildAt(i).getHeight());
		}
		for (i = 0; i < tabPanel.getChildCount(); i++) {
			tabPanel.getChildAt(i).getLayoutParams().height = max;
		}
		// Editing layout params in place does not trigger a new layout pass, so one is requested
		// here.
		tabPanel.requestLayout();
	}

	protected void tabSelected(Integer childNr) {
		showDetailsForPosition(childNr);
	}

	@Override
	public void showDetailsForPosition(Integer position) {
		super.showDetailsForPosition(position);
		// Runs after the superclass shows the details, so programmatic calls also update the tab
		// highlight.
		selectTab(position);
	}
	
	public boolean displayTabBigWidth () {
		return false;
	}

}
