/*
 * Shows one carousel page of the lens beginner guide: it loads the page's asset image once views
 * are bound and logs a page view each time the fragment is activated.
 */
package com.fenrovex.lib.view.fragments.explore.lensbeginner;

import android.widget.ImageView;

import com.fenrovex.lib.data.model.LensBeginnerGuideCarouselItemBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_lens_beginner_carousel_item")
public class LensBeginnerGuideCarouselItemFragment extends DetailsFragment<LensBeginnerGuideCarouselItemBean> {

	@ViewById
	ImageView image;

	@AfterViews
	void init() {
		// An OutOfMemoryError while decoding is logged, and the page stays without its image
		// instead of crashing.
		try {
			image.setImageBitmap(ImgManager
					.getBitmapFromAsset(getContentItem()
							.getImageWithPath()));
		} catch (OutOfMemoryError e) {
			e("OutOfMemoryError: " + e.toString());
		}
		// Set on every init, whether or not the image loaded.
		showArrows = false;
	}

	@Override
	protected void onFragmentActivated() {
		super.onFragmentActivated();
		OLDWebtrendsHelper
				.logPageView(getContentItem().getWebtrends());
	}
}
