/*
 * Master fragment for a pager of UsingYourFlashBean pages. When the base class sets up the pager,
 * it shows the first child's image, binds the Indicator to the pager, and fills the title and text
 * from the content item. Page-change callbacks are routed through the indicator. Each new page
 * resets the scroll to the top and logs a page view with the content item's webtrends value.
 */
package com.fenrovex.lib.view.fragments.explore.usingyourflash;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrovex.lib.data.model.UsingYourFlashBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.Indicator;
import com.fenrovex.lib.view.fragments.BaseViewPagerMasterFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_using_your_flash")
public class UsingYourFlashFragment extends BaseViewPagerMasterFragment<UsingYourFlashBean> {
	
	@ViewById TextView title;
	@ViewById TextView text;
	@ViewById ImageView image;
	@ViewById Indicator indicator;
	@ViewById ScrollView scroll;
	
	@Override
	protected void initMasterViewPager() {
		super.initMasterViewPager();
		initializeImage();
		// Runs after super.initMasterViewPager(), so the indicator attaches to the pager the base
		// class has just set up.
		indicator.setViewPager(pager);
		
		setData(getContentItem());
	}

	@Override
	protected void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
		// The listener goes to the indicator, not to the pager, so page changes reach the base
		// class through it.
		indicator.setOnPageChangeListener(pageChangeListener);
	}

	private void setData(UsingYourFlashBean contentItem) {
		title.setText(contentItem.getTitle());
		text.setText(contentItem.getText());
	}

	@Override
	protected void onPagerNewPage(int newPage) {
		super.onPagerNewPage(newPage);
		// The scroll view may be missing from the layout. Resetting to 0,0 keeps a new page from
		// opening mid-scroll.
		if (scroll != null) {
			scroll.scrollTo(0, 0);
		}
		OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
	}
	
	/**
	 * shows the image of the first page
	 */
	private void initializeImage() {
		if (image != null) {
			// Only child 0's image is loaded, once at setup; page changes do not swap it.
			image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getChildAt(0).getImageWithPath()));
		}
	}
	
	@Override
	protected void onFragmentActivated() {
		super.onFragmentActivated();
		
		// Activation is treated as arriving on page 0, so the first page also gets the scroll
		// reset and the page-view log.
		onPagerNewPage(0);
	}
}
