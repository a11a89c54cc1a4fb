/*
 * Shows a carousel of child items in a pager, with a title, a text, an image and an optional jump
 * button. initMasterViewPager links the indicator to the pager, fills the texts from child 0 and
 * loads child 0's image once. After that, onPagerNewPage refreshes only the texts and the button,
 * and only for pages whose child has a description. When a child has no description, setData falls
 * back to this fragment's own title and description. Activation sets the action bar title for the
 * device form factor and logs a page view for child 0.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.touchscreen;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.TouchScreenCarouselItemBean;
import com.fenrovex.lib.data.model.TouchScreenCarouselItemItemBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.component.Indicator;
import com.fenrovex.lib.view.fragments.BaseViewPagerDetailsFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_touch_screen_carousel_item")
public class TouchScreenCarouselItemFragment extends BaseViewPagerDetailsFragment<TouchScreenCarouselItemBean> {

    @ViewById
    ImageView image;

    @ViewById
    TextView title;

    @ViewById
    TextView text;

    @ViewById
    CustomRoundedButton buttonNext;

    @ViewById
    Indicator indicator;

    @Override
    protected void initMasterViewPager() {
        super.initMasterViewPager();
        // The indicator is linked to the pager before any data is shown, so it can follow page
        // changes from the first page on.
        indicator.setViewPager(pager);
        // Child 0 is shown first, so the content item must have at least one child.
        setData(getContentItem().getChildAt(0));
        initializeImage();
    }

    @Override
    protected void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // The listener goes to the indicator and is not set directly on the pager here.
        indicator.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void onPagerNewPage(int position) {
        // Pages whose child has no description keep the texts and button from the previous page,
        // so the fallback in setData runs only on the first setData call, for child 0.
        if (getContentItem().getChildAt(position).getDescription() != null) {
            setData(getContentItem().getChildAt(position));
        }
    }

    /**
     * The title is hidden when the chosen source has no title. The description decides the source:
     * the child's when it has one, otherwise this fragment's own.
     */
    private void setData(final TouchScreenCarouselItemItemBean childItem) {
        if (childItem.getDescription() != null) {
            if (childItem.getTitle() != null) {
                title.setText(childItem.getTitle());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            text.setText(childItem.getDescription());
            // Only jump values above Integer.MIN_VALUE show the button, and layouts without
            // buttonNext skip it. For a jump value of 2, the label is the title of child 2 of the
            // ancestor, and a click opens that child.
            if (childItem.getButtonJumpTo() > Integer.MIN_VALUE && buttonNext != null) {
                // The jump target is a child of the section four levels up
                final ContentItem item = childItem.getParent().getParent().getParent().getParent();
                buttonNext.setText(item.getChildAt(childItem.getButtonJumpTo()).getTitle());
                buttonNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity's back step and this fragment's back step both run before
                        // the target screen is shown.
                        getActivity().onBackPressed();
                        onBackPressed();
                        getMainActivity().showFragmentForContentItem(item.getChildAt(childItem.getButtonJumpTo()), null, CanonActivity.NavigationHint.NORMAL);
                    }
                });
                buttonNext.setVisibility(View.VISIBLE);
                i("jumpTo title:" + item.getChildAt(childItem.getButtonJumpTo()).getTitle());
            } else if (buttonNext != null) {
                // The button is hidden whenever the child has a description but no jump target, so
                // a button from an earlier page doesn't stay visible.
                buttonNext.setVisibility(View.GONE);
            }
        } else if (getContentItem().getDescription() != null) {
            if (getContentItem().getTitle() != null) {
                title.setText(getContentItem().getTitle());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            text.setText(getContentItem().getDescription());
        }
    }

    /**
     * The asset path is the media path joined directly to the localized image name. The image is
     * taken from child 0 and isn't changed on later page changes.
     */
    private void initializeImage() {
        if (image != null) {
            image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getChildAt(0).getMediaAssetsPath() + contentItem.getChildAt(0).getLocalizedImage()));
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // A tablet whose full header is null falls through to the last branch and uses the plain
        // header.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE && getContentItem().getHeader() != null) {
            getActBar().setSingleTitle(getContentItem().getHeader());
        } else if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET && getContentItem().getFullHeader() != null) {
            getActBar().setSingleTitle(getContentItem().getFullHeader());
        } else {
            getActBar().setSingleTitle(getContentItem().getHeader());
        }
        // The logged page is always child 0's, whichever page is showing.
        OLDWebtrendsHelper.logPageView(getContentItem().getChildAt(0).getWebtrends());
    }
}
