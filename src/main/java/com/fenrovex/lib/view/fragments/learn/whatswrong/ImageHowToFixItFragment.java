/*
 * Detail screen for how to fix a photography problem, showing a title, a description and a picture
 * in whichever of a zoomable or plain image view the layout has. It fills itself once its views
 * are bound and logs a page view when activated. Its close button jumps to position 0 and its
 * other button goes back.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.data.model.PhotographyProblemFixed;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.component.ZoomableImage;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_how_to_fix_it")
public class ImageHowToFixItFragment extends DetailsFragment<PhotographyProblemFixed> {

	@ViewById
	TextView title;

	@ViewById
	TextView description;

	@ViewById
	ImageView image;

	@ViewById
	ZoomableImage images;

	@ViewById
	CustomRoundedButton button;

	@AfterViews
	void init() {

		showArrows = false;

		setData(getContentItem());

	}

	@Click(resName = "closeButton")
	void onClickClose() {

		goToPosition(0);

	}

	/**
	 * title and description must exist in the layout; images, image and button are optional and
	 * are skipped when absent.
	 */
	public void setData(PhotographyProblemFixed contentItem) {

		title.setText(contentItem.getTitle());
		description.setText(contentItem.getDescription());
		if (images != null) {

			images.setImageSource(contentItem.getImage(), getContentItem());
		}
		if (image != null) {
			image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getImageWithPath()));
		}

		if (button != null) {
			// The label comes from the shared common bean, not from the content item.
			button.setText(common.getCommonBean().getReturnToProblemButtonLabel());
		}

	}

	@Click(resName = "button")
	void onClickButton() {
		back();
	}

	@Override
	protected void onFragmentActivated() {
		super.onFragmentActivated();
		OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
	}

}
