/*
 * Master fragment whose details appear as pages of a ViewPager instead of a separate panel, with
 * each child of the current item becoming a DetailsFragment page linked back to this fragment.
 * onStart moves the pager to the saved or starting page and records each newly selected page.
 * showDetailsForPosition only turns the pager to the requested page.
 */
package com.fenrovex.lib.view.fragments;

import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fenrovex.lib.data.ContentItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_master_viewpager")
public abstract class BaseViewPagerMasterFragment<CI extends ContentItem> extends MasterFragment<CI> {

    @ViewById
    protected ViewPager pager;

    @AfterViews
    protected void initMasterViewPager() {

        // Pages live in the child fragment manager, and the subclass indicator hook runs once the
        // adapter is set.
        MasterAdapter adapter = new MasterAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        setIndicator();
    }

    protected void setIndicator() {
    }

    protected void onPagerNewPage(int position) {
    }

    protected void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.setOnPageChangeListener(listener);
    }

    protected float getPageItemWidth(int position) {
        return 1.0f;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both fields are inherited, and a saved position takes precedence over the starting one.
        if (selectedDetailsFragmentPosition == null) {
            selectedDetailsFragmentPosition = startingPosition;
        }

        pager.setCurrentItem(selectedDetailsFragmentPosition);

        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Swipes update the inherited selected position, so a later restore reopens this
                // page.
                selectedDetailsFragmentPosition = position;
                onPagerNewPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void showDetailsForPosition(Integer position) {

        // A null position means there is no page to show, so the pager stays put.
        if (position != null) {
            pager.setCurrentItem(position);
        }
    }

    protected class MasterAdapter extends FixedFragmentStatePagerAdapter {

        public MasterAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            ContentItem childBean = getContentItem().getChildAt(i);
            // Every child must produce a DetailsFragment. Arrows are turned off so
            // DetailsFragment.onFragmentActivated leaves the action bar's up and down buttons
            // alone for these pages.
            DetailsFragment<? extends ContentItem> fragment = (DetailsFragment<? extends ContentItem>) childBean.instantiateFragment();
            ((BaseFragment) fragment).setMasterFragment(BaseViewPagerMasterFragment.this);
            fragment.setShowArrows(false);
            return fragment;
        }

        @Override
        public int getCount() {
            return getContentItem().getChildrenCount();
        }
    }
}
