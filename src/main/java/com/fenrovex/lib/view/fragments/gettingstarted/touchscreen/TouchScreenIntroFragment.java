/*
 * Intro screen for the touch screen section, with a title, a text, a start button and an optional
 * container for a child fragment. The title and button labels come from the shared common bean,
 * and the text comes from this content item. The start button leads to the first child: on phones
 * as a new screen, and inside fragmentContainer when the layout has one. Back and activation both
 * hide that container, so the intro shows again.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.touchscreen;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.TouchScreenIntroBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_touchscreen_intro")
public class TouchScreenIntroFragment extends BaseFragment<TouchScreenIntroBean> {

    @ViewById
    TextView title;
    @ViewById
    TextView text;

    @ViewById
    ViewGroup fragmentContainer;

    @ViewById
    CustomRoundedButton buttonStart;

    @AfterViews
    void init() {
        setData(getContentItem());
    }

    @Click(resName = "buttonStart")
    void onStartClick() {
        // The two checks are independent, so on a phone with a fragmentContainer, both the
        // navigation and the embedding run.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            getActivity().onBackPressed();
            onBackPressed();
            // This fragment is set as the master before the child screen is shown, so the child
            // can refer back to it.
            setMasterFragment(this);
            getMainActivity().showFragmentForContentItem(getContentItem().getChildAt(0), null, CanonActivity.NavigationHint.NORMAL);
        }
        if (fragmentContainer != null) {
            BaseFragment<?> fragment = getContentItem().getChildAt(0).instantiateFragment();
            fragment.setMasterFragment(this);

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // replace removes any child fragment already in the container, so repeated taps leave
            // only one.
            ft.replace(R.id.fragmentContainer, fragment, "Touch screen info");
            ft.commit();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        if (fragmentContainer != null) {
            // Every activation starts with the embedded child hidden, even if a start tap had
            // shown it before.
            fragmentContainer.setVisibility(View.GONE);
        }
        // Only a top-level intro, one with no master fragment, sets the action bar title.
        if (masterFragment == null && getContentItem() != null && getContentItem().getHeader() != null && getActBar() != null) {
            getActBar().setSingleTitle(getContentItem().getHeader());
        }
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

    @Override
    public void onBackPressed() {
        // The first back press hides the embedded child. Only the next one reaches the normal back
        // handling.
        if (fragmentContainer != null && fragmentContainer.getVisibility() == View.VISIBLE) {
            fragmentContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public void setData(TouchScreenIntroBean contentItem) {
        // Without a common bean, the button and title keep whatever text the layout gives them.
        if (buttonStart != null && common != null) {
            buttonStart.setText(common.getCommonBean().getStartButtonLabel());
        }
        if (common != null) {
            title.setText(common.getCommonBean().getIntroductionLabel());
        }
        // The content item must not be null here.
        text.setText(contentItem.getText());

        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.GONE);
        }
    }
}
