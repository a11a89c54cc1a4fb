/*
 * Shows the inspire-me landing screen, filling in the description from its content item and the
 * shared labels from the common bean. Where the layout has a fragment container, it also embeds
 * the first child content item inline as a child fragment. The start button instead opens that
 * same first child as a screen of its own through the main activity, and activation logs a page
 * view.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.InspireMeLandingPageBean;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.component.StyledTextView;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_inspireme_landing")
public class InspireMeLandingPageFragment extends BaseFragment<InspireMeLandingPageBean> {
    @ViewById
    TextView description;

    @ViewById
    ViewGroup fragmentContainer;

    @ViewById
    ImageButton btnStart;

	@ViewById
	CustomRoundedButton customBtnStart;

    @ViewById
    StyledTextView topicTitle;
    @ViewById
    StyledTextView approachTitle;
    @ViewById
    StyledTextView topicLabel;
    @ViewById
    StyledTextView approachLabel;
    @ViewById
    StyledTextView imageLabel;
	@ViewById
	StyledTextView title;
    @ViewById
    ImageView topicImg;
    @ViewById
    ImageView approachImg;
    @ViewById
    ImageView imageImg;


    @AfterViews
    void init() {
        description.setText(getContentItem().getText());

        //Add child fragment
        if (fragmentContainer != null) {
            // The child is told this fragment is its master, and replace swaps out anything
            // already in the container, using the tag INSPIRE_ME_CARD.
            BaseFragment stepsFragment = getContentItem().getChildAt(0).instantiateFragment();
            stepsFragment.setMasterFragment(this);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, stepsFragment, "INSPIRE_ME_CARD");
            fragmentTransaction.commit();
        }

		setText();
    }

    @Click(resName = {"btn_start","customBtnStart"})
    void onStartClick() {
        // Uses the same child 0 as the embedded fragment, with no extra data and the NORMAL
        // navigation hint.
        getMainActivity().showFragmentForContentItem(contentItem.getChildAt(0), null, CanonActivity.NavigationHint.NORMAL);
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // Logs the page view with the content item's tracking value whenever the fragment is
        // activated.
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

    /**
     * Each view is optional in the layout; topicTitle and approachTitle take the mountain and dark
     * labels.
     */
    private void setText() {
		if(topicLabel!=null)
        	topicLabel.setText(common.getCommonBean().getInspireme().getTopicLabel());

		if(approachLabel!=null)
        	approachLabel.setText(common.getCommonBean().getInspireme().getApproachLabel());

		if(imageLabel!=null)
	        imageLabel.setText(common.getCommonBean().getInspireme().getImageLabel());

		if(topicTitle!=null)
        	topicTitle.setText(common.getCommonBean().getInspireme().getMountainLabel());

		if(approachTitle!=null)
        	approachTitle.setText(common.getCommonBean().getInspireme().getDarkLabel());

		if(customBtnStart!=null)
			customBtnStart.setText(common.getCommonBean().getStartButtonLabel());

		if(title!=null)
			title.setText(common.getCommonBean().getInspireme().getGetInspiredLabel());

    }
}
