/*
 * Detail page for one touch screen item. setData writes the title, the image and the description,
 * which goes into the description view or the text view, whichever the layout has. Activation logs
 * a page view, shows the jump button when a target is set and picks the action bar title. The
 * button leaves this screen and opens the target child.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.touchscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.TouchScreenItemBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_touch_screen")
public class TouchScreenPagerFragment extends DetailsFragment<TouchScreenItemBean> {

    @ViewById
    TextView title;

    @ViewById
    TextView description;

    @ViewById
    ImageView image;

    @ViewById
    TextView text;

    @ViewById
    CustomRoundedButton buttonNext;

    @AfterViews
    void init() {
        showArrows = false;
        setData(getContentItem());
    }

    private void setData(final TouchScreenItemBean contentItem) {
        // The title view is used without a null check, so every layout for this screen must have
        // one.
        title.setText(contentItem.getTitle());
        if (description != null) {
            description.setText(contentItem.getDescription());
        }
        if (text != null) {
            text.setText(contentItem.getDescription());
        }
        if (image != null) {
            image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getMediaAssetsPath() + contentItem.getLocalizedImage()));
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
        // The button is only made visible here, so without a jump target its visibility is
        // whatever the layout sets. The target is child N of the ancestor three levels up.
        if (getContentItem().getButtonJumpTo() > Integer.MIN_VALUE && buttonNext != null) {
            buttonNext.setVisibility(View.VISIBLE);
            buttonNext.setText(getContentItem().getParent().getParent().getParent().getChildAt(getContentItem().getButtonJumpTo()).getTitle());
        }
        if (getContentItem() != null && getContentItem().getHeader() != null && getActBar() != null) {
            getActBar().setSingleTitle(getContentItem().getHeader());
        }
        // This runs after the header check, so on tablets a full header replaces the plain header.
        if (getContentItem() != null && getContentItem().getFullHeader() != null && CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET && getActBar() != null) {
            getActBar().setSingleTitle(getContentItem().getFullHeader());
        }
    }

    @Click(resName = "buttonNext")
    void clickNextBtn() {
        // The same ancestor and index as the button label are used here, so the click opens the
        // item whose title the button shows.
        getActivity().onBackPressed();
        onBackPressed();
        getMainActivity().showFragmentForContentItem(getContentItem().getParent().getParent().getParent().getChildAt(getContentItem().getButtonJumpTo()), null, CanonActivity.NavigationHint.NORMAL);
    }
}
