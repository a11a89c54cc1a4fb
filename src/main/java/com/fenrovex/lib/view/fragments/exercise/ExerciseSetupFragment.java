/*
 * Shows the setup screen of an exercise with a title, text and an asset image, and logs a page
 * view whenever the fragment becomes active.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.data.model.ExerciseSetupBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_setup")
public class ExerciseSetupFragment extends DetailsFragment<ExerciseSetupBean> {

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
        // Unlike the generic step, this takes the plain image name, not a localized one, and
        // resolves it through getMediaPath with no tablet variant.
        image.setImageBitmap(ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getImage())));
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

}
