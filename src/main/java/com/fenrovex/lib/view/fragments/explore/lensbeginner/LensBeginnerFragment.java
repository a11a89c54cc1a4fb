/*
 * Shows a lens beginner guide item as a pager whose pages are the item's children, with a title
 * indicator and lens cards for the left and right lens or a single centre lens. The indicator
 * receives the page-change listener, and each new page index goes to setData, which refreshes the
 * lens cards against that child.
 */
package com.fenrovex.lib.view.fragments.explore.lensbeginner;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fenrovex.lib.data.model.LensBeginnerGuideItemBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.TextIndicator;
import com.fenrovex.lib.view.fragments.BaseViewPagerMasterFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_lens_beginner")
public class LensBeginnerFragment extends BaseViewPagerMasterFragment<LensBeginnerGuideItemBean> {

    @ViewById
    ImageView image;

    @ViewById
    TextIndicator indicator;

    @ViewById
    LensItemView lensL, lensR, lensCenter;

    @Override
    protected void initMasterViewPager() {
        super.initMasterViewPager();

        initializeImage();
        // Fills the lens cards for page 0 before any page change arrives.
        setData(getContentItem(), 0);
    }

    @Override
    protected void setIndicator() {
        super.setIndicator();

        // One title per child, in child order, so indicator positions match pager pages.
        String[] titles = new String[getContentItem().getChildrenCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getContentItem().getChildAt(i).getTitle();
        }

        indicator.setTitleArray(titles);
        indicator.setViewPager(pager);
        pager.setCurrentItem(0);
    }

    @Override
    protected void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The listener is attached to the indicator, which setIndicator binds to the pager.
        indicator.setOnPageChangeListener(listener);
    }

    @Override
    protected void onPagerNewPage(int i) {
        setData(getContentItem(), i);
    }

    private void setData(LensBeginnerGuideItemBean contentItem, int i) {

        // When both lenses are present, the left card shows the left lens and the right card the
        // right one. When only the left lens is present, the side cards are hidden and the centre
        // card shows it. When only the right lens is present, neither branch runs and the cards
        // stay as they were.
        if (contentItem.getLensL() != null && contentItem.getLensR() != null) {
            lensL.setData(contentItem, contentItem.getChildAt(i), getActivity(), true);
            lensR.setData(contentItem, contentItem.getChildAt(i), getActivity(), false);
        } else if (contentItem.getLensR() == null) {
            lensL.setVisibility(View.GONE);
            lensR.setVisibility(View.GONE);
            lensCenter.setVisibility(View.VISIBLE);
            lensCenter.setData(contentItem, contentItem.getChildAt(i), getActivity(), true);
        }
    }

    private void initializeImage() {
        if (image != null) {
            // Uses the first child's image for the shared image, when the layout has one.
            image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getChildAt(0).getImageWithPath()));
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();

        // Page views are logged here only on tablets.
        if(CanonUtils.getFormFactor()==CanonUtils.FormFactor.TABLET){
            OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
        }
    }
}
