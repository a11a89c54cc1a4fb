/*
 * Shows a paged carousel of holding-the-camera tips with a page indicator, one image and a text
 * area, and logs page views as the user moves between pages. The base master-pager fragment calls
 * initMasterViewPager to build the pager, after which the indicator is bound to it and the text is
 * filled in, and listeners for page changes are handed to the indicator rather than to the pager.
 * currentPosition is kept in instance state, so each activation replays onPagerNewPage for the
 * last page shown, resetting the scroll and logging that page.
 */
package com.fenrovex.lib.view.fragments.gettingstarted;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrovex.lib.data.model.HoldingCameraCarouselBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.Indicator;
import com.fenrovex.lib.view.fragments.BaseViewPagerMasterFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_holding_the_camera")
public class HoldingCameraCarouselFragment extends BaseViewPagerMasterFragment<HoldingCameraCarouselBean> {

    @ViewById
    Indicator indicator;

    @ViewById
    TextView title;

    @ViewById
    TextView text;

    @ViewById
    ImageView image;

    @ViewById
    ScrollView scroll;

    /**
     * Last page index reported to onPagerNewPage, restored after recreation; it starts at 0, the
     * first child.
     */
    @InstanceState
    int currentPosition = 0;

    @Override
    protected void initMasterViewPager() {
        super.initMasterViewPager();
        initializeImage();

        // Bound only after super.initMasterViewPager, so the pager is already set up when the
        // indicator attaches to it.
        indicator.setViewPager(pager);
        setData(getContentItem());
    }

    @Override
    protected void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        indicator.setOnPageChangeListener(listener);
    }

    private void setData(HoldingCameraCarouselBean contentItem) {
        // On phones the title view is hidden and its text is left unset; every other form factor
        // shows the item's title.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(contentItem.getTitle());
        }
        text.setText(contentItem.getText());
    }

    @Override
    protected void onPagerNewPage(int position) {
        super.onPagerNewPage(position);
        // The layout may have no scroll view, hence the null check; each new page starts scrolled
        // back to the top.
        if (scroll != null) {
            scroll.scrollTo(0, 0);
        }
        currentPosition = position;
        OLDWebtrendsHelper.logPageView(getContentItem().getChildAt(position).getWebtrends());
    }

    /**
     * Loads the first child's image once; nothing here changes the image when the page changes.
     */
    private void initializeImage() {
        if (image != null) {
            image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getChildAt(0).getImageWithPath()));
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // The parent item's page view is logged first, then onPagerNewPage logs the current child,
        // so each activation records two page views.
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
        onPagerNewPage(currentPosition);
    }
}
