/*
 * Shows an aperture exercise: title, text and f-number from the content item, a ViewAnimator of
 * example images, and an ApertureSlider. Each stop the slider reports is used directly as the
 * index of the image to display. Each activation of the fragment logs a page view.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fenrovex.lib.data.model.ExerciseApertureBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_aperture")
public class ExerciseApertureFragment extends DetailsFragment<ExerciseApertureBean> {
	@ViewById
	TextView title, text, fNumber;
	@ViewById
	ViewAnimator imageSwitcher;
	@ViewById
	ApertureSlider apertureSlider;

	@AfterViews
	void init() {
		title.setText(getContentItem().getTitle());
		text.setText(getContentItem().getText());
		fNumber.setText(getContentItem().getfNumber());

		// Alpha goes from 1 to 1, so switching images shows no fade during the 300 ms animation.
		Animation anim = new AlphaAnimation(1f, 1f);
		anim.setDuration(300);

		imageSwitcher.setInAnimation(anim);
		imageSwitcher.setOutAnimation(anim);

		for (int i = 0; i < getContentItem().getImages().size(); i++) {
			// Image i goes into child i only if that child exists, so extra image entries are
			// ignored.
			if (imageSwitcher.getChildCount() >= i + 1) {
				String imagePath = getContentItem().getMediaPath(getContentItem().getImages().get(i));
				ImageView imageView = (ImageView)imageSwitcher.getChildAt(i);
                imageView.setImageBitmap(ImgManager.getBitmapFromAsset(imagePath));
			}
		}

		apertureSlider.setListener(new ApertureSlider.PositionChangedListener() {
			@Override
			public void positionChanged(int position) {
				// The stop index is the child index, so stop order must match image order.
				imageSwitcher.setDisplayedChild(position);
			}
		});
	}

	@Override
	protected void onViewCalculated() {
		// Fixes the switcher's width to the first child's current width, then asks for a new
		// layout.
		int imageWidth = imageSwitcher.getChildAt(0).getWidth();
	    imageSwitcher.getLayoutParams().width = imageWidth;
	    imageSwitcher.requestLayout();
	}
	
	private void sendLog() {
		OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
	}
	
	@Override
	protected void onFragmentActivated() {
		super.onFragmentActivated();

		sendLog();
	}
}
