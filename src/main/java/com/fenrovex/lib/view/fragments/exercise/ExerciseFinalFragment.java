/*
 * Ends an exercise with text, an image chosen by form factor, a rating bar and two navigation
 * buttons. The exercise ID comes from the content item's grandparent, which must be an
 * ExerciseIntroBean. Each rating change is saved through RatingPref under that ID and then sent by
 * RatingService on a background thread. The bar starts at the saved rating. Button labels come
 * from the common bean, and the buttons may be CustomRoundedButton or StyledTextView depending on
 * the layout, so each type is labelled by its own check.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.ExerciseFinalBean;
import com.fenrovex.lib.data.model.ExerciseIntroBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.component.StyledTextView;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;

@EFragment(resName = "screen_exercise_final")
public class ExerciseFinalFragment extends DetailsFragment<ExerciseFinalBean>{
	@ViewById
	ImageView image;
	@ViewById
	TextView title, text;
	@ViewById
	RatingView ratingBar;
	@ViewById
	StyledTextView ratingBarInfo;
	@Bean
	RatingPref ratingPref;
	@RestService
	RatingService ratingService;

	private int exerciseId;
	
	@Override
	protected void onFragmentActivated() {
		OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
	}
	
	@AfterViews
	void init() {
		// The service root URL is read from the string resource named "rating_api_url", looked up
		// by name in the app's package, and has to be set before sendRating runs.
		ratingService.setRootUrl(getString(getResources().getIdentifier("rating_api_url", "string", getActivity().getPackageName())));
		setButtonText();
		exerciseId = ((ExerciseIntroBean) getContentItem().getParent().getParent()).getExerciseID();

		// The title view may be absent from the layout, and when present it is hidden.
		if (title != null) {
			title.setVisibility(View.GONE);
		}
		text.setText(getContentItem().getText());
		// The tablet image is used only on tablets and only when one is given; every other case
		// uses the default image.
		if (getContentItem().getImageTablet() != null && CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET) {
			image.setImageBitmap(ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getImageTablet())));
		} else {
            image.setImageBitmap(ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getImage())));
        }

		ratingBar.setListener(new RatingView.RatingListener() {
			@Override
			public void onRatingChanged(int rating) {
				// The rating is stored locally before the send, so it is kept even when the
				// request fails.
				ratingPref.setRating(exerciseId, rating);

				sendRating(rating);
			}
		});

		ratingBar.selectStars((int)ratingPref.getRating(exerciseId));
		
		// The StyledTextView variant of each button is labelled here, while setButtonText handles
		// the CustomRoundedButton variant.
		if (getView().findViewById(R.id.btn_view_examples) != null && getView().findViewById(R.id.btn_view_examples) instanceof StyledTextView){
			((StyledTextView)getView().findViewById(R.id.btn_view_examples)).setText(common.getCommonBean().getExercises().getExamplesButtonLabel());
		}
		
		if (getView().findViewById(R.id.btn_start_again) != null && getView().findViewById(R.id.btn_start_again) instanceof StyledTextView){
			((StyledTextView)getView().findViewById(R.id.btn_start_again)).setText(common.getCommonBean().getExercises().getStartAgainButtonLabel());
		}
	}

	@Click(resName = "btn_view_examples")
	void viewExamples() {
		ExerciseIntroBean exerciseIntro = (ExerciseIntroBean)getContentItem().getParent().getParent();
		// Opens the gallery of the exercise this final screen belongs to.
		getMainActivity().showFragmentForContentItem(exerciseIntro.getGalleryBean(), null, CanonActivity.NavigationHint.NORMAL);
	}
	
	@Click(resName = "btn_start_again")
	void startAgain() {
		this.goToPosition(0);
	}

	/**
	 * Runs off the UI thread, so the network call does not block the screen.
	 */
	@Background
	void sendRating (int ratingValue) {
		try {
			// The rating is sent with the device's ANDROID_ID and the app's version name.
			String uniqueId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			String version = pInfo.versionName;

			ratingService.sendRating(exerciseId, ratingValue, uniqueId, version);

		} catch (Exception e){
			// Any failure, from the package lookup or the request, is logged and not rethrown.
			e("Error sending exercise rating ", e);
		}
	}

	private void setButtonText (){
		if (getView().findViewById(R.id.btn_start_again) != null && getView().findViewById(R.id.btn_start_again) instanceof CustomRoundedButton){
			((CustomRoundedButton)getView().findViewById(R.id.btn_start_again)).setText(common.getCommonBean().getExercises().getStartAgainButtonLabel());
		}

		if (getView().findViewById(R.id.btn_view_examples) != null && getView().findViewById(R.id.btn_view_examples) instanceof CustomRoundedButton){
			((CustomRoundedButton)getView().findViewById(R.id.btn_view_examples)).setText(common.getCommonBean().getExercises().getExamplesButtonLabel());
		}
		// Phones get the short rate label and tablets the long one; any other form factor keeps
		// the layout's text.
		if (ratingBarInfo != null && CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
			ratingBarInfo.setText(common.getCommonBean().getExercises().getRateLabel());
		} else if (ratingBarInfo != null && CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET) {
			ratingBarInfo.setText(common.getCommonBean().getExercises().getRateLabelLong());
		}
	}
}
