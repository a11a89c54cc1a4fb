/*
 * Builds the intro screen of an exercise. Button and caption labels come from the shared common
 * bean, while the title, text and examples gallery come from the intro bean. The start button
 * opens the exercise's steps and the examples button opens its gallery, both through the main
 * activity with a normal navigation hint. Every view is looked up or checked for null first, so a
 * layout without one of them simply skips that label.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.ExerciseIntroBean;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.component.StyledTextView;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_intro")
public class ExerciseIntroFragment extends BaseFragment<ExerciseIntroBean> {

    @ViewById
    TextView title;

    @ViewById
    TextView text;

    @ViewById
    ExerciseExamplesView examplesView;

    @ViewById
    StyledTextView introduction;

    @ViewById
    StyledTextView viewExamplesExtraText;

    @AfterViews
    void init() {
        // The instanceof test also fails for a missing view, so a layout without this id leaves no
        // label to set.
        if(getView().findViewById(R.id.buttonStart) instanceof CustomRoundedButton) {
            ((CustomRoundedButton) getView().findViewById(R.id.buttonStart)).setText(common.getCommonBean().getStartButtonLabel());
        }
        // The same examples label goes on whichever of the two examples views the layout holds, or
        // on both.
        if (getView().findViewById(R.id.view_examples) != null && getView().findViewById(R.id.view_examples) instanceof StyledTextView)
            ((StyledTextView)getView().findViewById(R.id.view_examples)).setText(common.getCommonBean().getExercises().getExamplesButtonLabel());
        if (getView().findViewById(R.id.buttonExamples) != null && getView().findViewById(R.id.buttonExamples) instanceof StyledTextView)
            ((StyledTextView)getView().findViewById(R.id.buttonExamples)).setText(common.getCommonBean().getExercises().getExamplesButtonLabel());
        if (title != null) title.setText(getContentItem().getTitle());
        if (text != null) text.setText(getContentItem().getText());
        if (examplesView != null) examplesView.setData(getContentItem().getGalleryBean(), getMainActivity());
        if (viewExamplesExtraText != null) viewExamplesExtraText.setText(common.getCommonBean().getExercises().getSelectAnyPhotoLabel());
        if (introduction != null) introduction.setText(common.getCommonBean().getExercises().getIntroductionLabel());
    }

    @Click(resName = "buttonStart")
    void onStartClick() {
        // Start leads to the steps bean, while onGalleryClick leads to the same gallery bean that
        // the inline examples view shows.
        getMainActivity().showFragmentForContentItem(getContentItem().getExerciseStepsBean(), null, CanonActivity.NavigationHint.NORMAL);
    }

    @Click(resName = "buttonExamples")
    void onGalleryClick() {
        getMainActivity().showFragmentForContentItem(getContentItem().getGalleryBean(), null, CanonActivity.NavigationHint.NORMAL);
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // Logged on each activation, not once at view creation.
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

}
