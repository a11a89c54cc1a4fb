/*
 * Details screen that pages through the current item's children in a ViewPager, one child fragment
 * per page. It can also swap a details fragment into a separate container when the layout has one.
 * The adapter builds each page by asking the child item for its fragment, linking that fragment
 * back to this one as master and turning its arrows off. onStart moves the pager to the saved or
 * starting page and keeps selectedDetailsFragmentPosition in step with swipes.
 * showDetailsForPosition reuses or replaces the container's fragment, or lets the activity
 * navigate, and then turns the pager.
 */
package com.fenrovex.lib.view.fragments;

import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CLog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_master_viewpager")
public abstract class BaseViewPagerDetailsFragment<CI extends ContentItem> extends DetailsFragment<CI> {

    protected boolean displayDetailsOnStart = true;

    /**
     * Page shown first when no position was saved; it arrives as a fragment argument.
     */
    @FragmentArg
    protected int startingPosition = 0;
    @ViewById
    protected ViewPager pager;
    /**
     * Saved across recreation, so a restored instance reopens on the last page the user saw
     * instead of startingPosition.
     */
    @InstanceState
    protected Integer selectedDetailsFragmentPosition;
    @ViewById
    protected ViewGroup detailsFragmentContainer;
    /**
     * Fragment currently in detailsFragmentContainer. It is null until the first
     * showDetailsForPosition, which then finds it in the child fragment manager or creates it.
     */
    private BaseFragment selectedDetailsFragment = null;

    public BaseFragment getSelectedDetailsFragment() {
        return selectedDetailsFragment;
    }

    @AfterViews
    protected void initMasterViewPager() {

        // Uses the child fragment manager so the page fragments belong to this fragment, not to
        // the activity.
        MasterAdapter adapter = new MasterAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        setIndicator();
    }

    /**
     * Hook called right after the adapter is set; override it to attach a page indicator.
     */
    protected void setIndicator() {

    }

    protected void onPagerNewPage(int position) {
    }

    protected void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.setOnPageChangeListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (selectedDetailsFragmentPosition == null) {
            selectedDetailsFragmentPosition = startingPosition;
        }

        // Runs after the @AfterViews setup has given the pager its adapter, so the page to move to
        // exists.
        pager.setCurrentItem(selectedDetailsFragmentPosition);

        // Each onStart sets a fresh listener, which replaces the previous one on the pager.
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                selectedDetailsFragmentPosition = position;
                onPagerNewPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    public void showDetailsForPosition(Integer position) {

        // Fetched first because both the container path and the activity path show this child.
        ContentItem detailsContentItem = getDetailsContentItem(position);

        if (detailsFragmentContainer != null) {

            // Deactivates the old fragment before it is reused or replaced.
            // BaseFragment.handleDeactivation acts only if it was activated, so
            // onFragmentDeactivated runs at most once per switch.
            if (selectedDetailsFragment != null) {
                selectedDetailsFragment.handleDeactivation();
            }

            // Pick up a details fragment already present in the container
            if (selectedDetailsFragment == null) {

                // After recreation this field is null, but the fragment manager may still hold the
                // earlier details fragment.
                selectedDetailsFragment = findExistingDetailsFragment(getChildFragmentManager());
            }

            selectedDetailsFragmentPosition = position;
            // Reuse happens only when the fragment implements ReusableDetailsFragment and its item
            // has the same content type as the new one; the item is then swapped in place with no
            // transaction. Example: two children of the same type share one fragment, while a
            // different type takes the else branch. The held fragment must have a content item.
            if (selectedDetailsFragment instanceof ReusableDetailsFragment
                    && selectedDetailsFragment.getContentItem().getContentType().equals(detailsContentItem.getContentType())) {

                selectedDetailsFragment.setContentItem(detailsContentItem);
                ((ReusableDetailsFragment) selectedDetailsFragment).setData(detailsContentItem);

            } else {
                // Either no previous Details fragment (first time display or transition between two different items (not reusable fragment))
                BaseFragment detailsFragment = detailsContentItem.instantiateFragment();
                CLog.v(TAG, String.format("Instantiated fragment %s", detailsFragment));


                // Links the new fragment to this one, so BaseFragment.handleActivation activates
                // it only while this fragment is activated.
                detailsFragment.setMasterFragment(this);

                if (detailsFragment instanceof DetailsFragment) {
                    ((DetailsFragment) detailsFragment).setShowArrows(false);
                }

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Fades only when an earlier fragment is replaced, so the first display appears
                // with no transition.
                if (selectedDetailsFragment != null) {
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                }

                // The tag is the class name plus a constant, so every details fragment placed by
                // one subclass carries the same tag.
                fragmentTransaction.replace(R.id.detailsFragmentContainer, detailsFragment, getUniqueName("DETAILSs_FRAGMENT"));
                fragmentTransaction.commit();
                // Kept so the next call can deactivate, reuse or replace it.
                selectedDetailsFragment = detailsFragment;
            }

            if (detailsFragmentContainer.getVisibility() != View.VISIBLE) {
                detailsFragmentContainer.setVisibility(View.VISIBLE);
            }

        } else {
            // No details container - let the activity show the details
            getMainActivity().showFragmentForContentItem(detailsContentItem, null, CanonActivity.NavigationHint.NORMAL);
        }

        // Keeps the pager on the same child as the details; a null position leaves the pager where
        // it is.
        if (position != null) {
            pager.setCurrentItem(position);
        }


    }


    /**
     * Maps a position to the child shown in details; override this to change which item a position
     * opens.
     */
    protected ContentItem getDetailsContentItem(int position) {
        return getContentItem().getChildAt(position);
    }


    protected float getPageItemWidth(int position) {
        return 1.0f;
    }


    /**
     * Prefixing with the canonical class name keeps the tags of different subclasses apart.
     */
    private String getUniqueName(String name) {
        return getClass().getCanonicalName() + name;
    }

    protected class MasterAdapter extends FixedFragmentStatePagerAdapter {

        public MasterAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            ContentItem childBean = getContentItem().getChildAt(i);
            // Each child must instantiate a DetailsFragment, or this cast throws
            // ClassCastException.
            DetailsFragment<? extends ContentItem> fragment = (DetailsFragment<? extends ContentItem>) childBean.instantiateFragment();
            ((BaseFragment) fragment).setMasterFragment(BaseViewPagerDetailsFragment.this);
            fragment.setShowArrows(false);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the current item's children, so contentItem must be loaded
            // before the pager asks.
            return getContentItem().getChildrenCount();
        }
    }

    private BaseFragment findExistingDetailsFragment(FragmentManager fragmentManager) {

        // Returns null when the container holds no fragment; any fragment found there must be a
        // BaseFragment for the cast to succeed.
        return (BaseFragment) fragmentManager.findFragmentById(R.id.detailsFragmentContainer);
    }
}
