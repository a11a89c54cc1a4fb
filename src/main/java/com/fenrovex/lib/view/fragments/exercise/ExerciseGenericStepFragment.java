/*
 * Shows a generic exercise step: the title and text come from the content item and the image is
 * picked by device form factor. A page view is logged each time the fragment becomes active.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.data.model.ExerciseGenericStepBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_generic_step")
public class ExerciseGenericStepFragment extends DetailsFragment<ExerciseGenericStepBean> {

    @ViewById
    TextView title;

    @ViewById
    TextView text;

    @ViewById
    ImageView image;

    @AfterViews
    void init() {
        title.setText(getContentItem().getTitle());
        text.setText(getContentItem().getText());

        // Load image for either normal or tablet.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET && getContentItem().getImageTablet() != null) {
            // A tablet uses the localized tablet image under media/exercises/ only when the bean
            // has a tablet image. A phone, or a tablet without one, falls back to the localized
            // normal image resolved through getMediaPath.
            image.setImageBitmap(ImgManager.getBitmapFromAsset("media/exercises/" + getContentItem().getLocalizedImageTablet()));
        } else {
            image.setImageBitmap(ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getLocalizedImage())));
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

}
