/*
 * Phone detail screen for one specific photography problem, showing its picture, title and
 * description. A tap on either of its two button ids opens the item's first child through the main
 * activity with normal navigation. Activation logs the problem's page view, and setData lets an
 * existing instance be refilled with another problem.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.PhotographyProblemSpecific;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.fragments.DetailsFragment;
import com.fenrovex.lib.view.fragments.ReusableDetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_image_specific")
public class ImageSpecificFragment extends DetailsFragment<PhotographyProblemSpecific>
		implements ReusableDetailsFragment<PhotographyProblemSpecific> {

	@ViewById
	TextView title;

	@ViewById
	TextView description;

	@ViewById
	ImageView image;

	@ViewById
	CustomRoundedButton btnLearnHowToFixIt;
	
	@ViewById
	FrameLayout detailsFragmentContainer;
	
	@AfterViews
	void init() {
		// Skips filling when the fragment is detached or has no content item yet; setData can fill
		// it later.
		if (isAdded() && getContentItem() != null) {
			setData(getContentItem());
		}
	}

	@Click(resName = { "button", "btnLearnHowToFixIt" })
	void click() {
		// Only the first child is ever opened, so the content item must have at least one.
		getMainActivity().showFragmentForContentItem(getContentItem().getChildAt(0), null,
				CanonActivity.NavigationHint.NORMAL);

	}

	@Override
	public void setData(PhotographyProblemSpecific contentItem) {

		// image, title and description have no null checks, so this must not run before the views
		// are bound.
		image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getImageWithPath()));
		
		title.setText(contentItem.getTitle());
		description.setText(contentItem.getDescription());
		
		if (btnLearnHowToFixIt!=null)
			btnLearnHowToFixIt.setText(common.getCommonBean().getFixButtonLabel());

	}
	
	@Override
	protected void onFragmentActivated() {
		super.onFragmentActivated();
		OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());

	}

	
	
}
