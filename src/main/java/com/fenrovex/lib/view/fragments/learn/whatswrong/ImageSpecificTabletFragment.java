/*
 * Tablet detail screen that shows a specific problem or its first child in the same views,
 * switching between them in place. The showHowToFixIt flag picks which one is drawn, and every
 * change to it goes through showOrHideButtons. That method sets button visibility, label and
 * colour, the text and both images, then logs a page view. The main button toggles the flag, the
 * close button clears it, and setData resets it.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.PhotographyProblemSpecific;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.component.RoundedCornerImageView;
import com.fenrovex.lib.view.fragments.DetailsFragment;
import com.fenrovex.lib.view.fragments.ReusableDetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_image_specific")
public class ImageSpecificTabletFragment extends DetailsFragment<PhotographyProblemSpecific>
		implements ReusableDetailsFragment<PhotographyProblemSpecific> {

	@ViewById
	TextView title;

	@ViewById
	TextView description;

	@ViewById
	ImageView images;

	@ViewById
	CustomRoundedButton button;

	@ViewById
	ImageButton closeButton;

	@ViewById
	RoundedCornerImageView image;
	
	@ViewById
	FrameLayout detailsFragmentContainer;
	
	@InstanceState
	protected boolean showHowToFixIt = false;

	@AfterViews
	void init() {
		showOrHideButtons();
	}

	/**
	 * Redraws everything from the flag and logs a page view for what is now shown. Title and
	 * description are not null-checked, so this needs bound views and a content item.
	 */
	private void showOrHideButtons() {
		if (showHowToFixIt) {
			if (closeButton != null) {
				closeButton.setVisibility(View.VISIBLE);
			}

			if (button != null) {
				button.setVisibility(View.VISIBLE);
				button.setText(common.getCommonBean().getReturnToProblemButtonLabel());
				button.setBackgroundColor(getResources().getColor(R.color.btn_dark_gray));
			}
			// In this branch every field comes from getChildAt(0), so the problem must have at
			// least one child.
			title.setText(getContentItem().getChildAt(0).getTitle());
			description.setText(getContentItem().getChildAt(0).getDescription());

			if (image != null) {

				image.setImageSource(contentItem.getChildAt(0).getImageWithPath(), contentItem.getChildAt(0));
			}

			if (images != null) {
				// The plain image view gets its bitmap from the media path and is left unchanged
				// if loading returns null.
				String imgPath = contentItem.getChildAt(0).getMediaPath(contentItem.getChildAt(0).getImage());
				Bitmap imageBitmap = ImgManager.getBitmapFromAsset(imgPath);
				if (imageBitmap != null) {
					images.setImageBitmap(imageBitmap);
				}
			}

			OLDWebtrendsHelper.logPageView(contentItem.getChildAt(0).getWebtrends());
		} else {
			if (closeButton != null) {
				// INVISIBLE, unlike GONE, keeps the close button's space in the layout.
				closeButton.setVisibility(View.INVISIBLE);
			}
			if (button != null) {
				button.setVisibility(View.VISIBLE);
				button.setText(common.getCommonBean().getFixButtonLabel());
				button.setBackgroundColor(getResources().getColor(R.color.btn_red));
			}

			title.setText(getContentItem().getTitle());
			description.setText(getContentItem().getDescription());

			if (image != null) {
				image.setImageSource(contentItem.getImageWithPath(), contentItem);
			}

			if (images != null) {

				String imgPath = contentItem.getMediaPath(contentItem.getImage());

				Bitmap imageBitmap = ImgManager.getBitmapFromAsset(imgPath);

				if (imageBitmap != null) {
					images.setImageBitmap(imageBitmap);
				}
			}

			OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
		}

	}

	@Click(resName = "button")
	void click() {

		// Example: starting from false, one tap shows the first child with the return label and a
		// dark grey button; a second tap shows the problem again with the fix label and a red
		// button.
		showHowToFixIt = !showHowToFixIt;
		showOrHideButtons();
	}

	@Click(resName = "closeButton")
	void closeButton() {
		showHowToFixIt = false;
		showOrHideButtons();
	}

	@Override
	public void setData(PhotographyProblemSpecific contentItem) {

		// The title check skips drawing while the views are unbound, and init draws later with the
		// reset flag. Drawing reads the fragment's own content item, not the argument.
		showHowToFixIt = false;
		if(title!=null)
			showOrHideButtons();
	}
	
	@Override
	protected void onFragmentActivated() {
		super.onFragmentActivated();
		OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());

	}
	
}
