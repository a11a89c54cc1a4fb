package com.fenrovex.lib.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.DataManager;
import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.view.component.ActionBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;

/**
 * Base Fragment class
 *
 * @param <CI> Content item (Bean) class that this Fragment will show
 */
@EFragment
public abstract class BaseFragment<CI extends ContentItem> extends Fragment {
    protected String TAG = getClass().getCanonicalName();
    @Bean
    protected Common common;
    @Bean
    protected DataManager dataManager;

    /**
     * Content Item class object
     */
    protected CI contentItem;
    /**
     * Id of content item
     */
    @FragmentArg
    @InstanceState
    protected Long contentItemId;
    /**
     * True between onFragmentActivated and onFragmentDeactivated; the callbacks fire only on a
     * change of this flag, so each runs once per visible period.
     */
    private boolean activated = false;
    /**
     * MasterFragment Fragment class object
     */
    protected BaseFragment masterFragment;

    /**
     * True only between onResume and onPause; activation from the visibility hint is allowed only
     * while running.
     */
    private boolean running = false;

    /**
     * Sets MasterFragment Fragment
     *
     * @param master MasterFragment Fragment
     */
    public void setMasterFragment(BaseFragment master) {
        this.masterFragment = master;
    }

    /**
     * Sets Content Item of current Fragment - internal use only
     *
     * @param contentItem Content item (Bean) class that this Fragment will show
     */
    void setContentItem(CI contentItem) {
        this.contentItem = contentItem;
        // The id is stored alongside the item because only the id is kept as an argument and in
        // saved state.
        this.contentItemId = contentItem.getId();

    }

    /**
     * Return Content Item of current Fragment
     *
     * @return Content item (Bean) class that this Fragment will show
     */
    public CI getContentItem() {
        return contentItem;
    }

    /**
     * Reloads the item from its id, so an item handed over through setContentItem survives
     * recreation only through the saved id; with no id, contentItem stays null.
     */
    @AfterInject
    protected void initBase() {
        if (contentItemId != null) {
            contentItem = dataManager.contentItemById(contentItemId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity is told about the fragment on every visible hint, even when not resumed,
        // but activation waits for onResume when not running.
        if (isVisibleToUser) {
            CanonActivity ca = getMainActivity();
            if (ca != null) {
                ca.fragmentAttached(this);
            }
            if (running) {
                handleActivation();
            }
        }
        if (!isVisibleToUser) {
            if (running) {
                handleDeactivation();
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pre-draw listener fires once after layout, when view sizes are known, then removes
        // itself so onViewCalculated runs only once per created view.
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        onViewCalculated();
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning true lets this frame draw as usual.
                        return true;
                    }
                });
    }

    protected void onViewCalculated() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    public void onResume() {
        super.onResume();
        running = true;
        // A pager may resume pages that are off screen, so only the visible one is activated here.
        if (getUserVisibleHint()) {
            handleActivation();
        }
    }

    public void handleActivation() {
        // A detail fragment activates only once its master is active, or when it has no master; a
        // second call while already active does nothing.
        if (((masterFragment != null && masterFragment.isActivated()) || (masterFragment == null)) && !activated) {
            hideBlockLayout();
            onFragmentActivated();
            activated = true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        running = false;
        // Always deactivates on pause, whatever the visibility hint.
        handleDeactivation();
    }

    public void handleDeactivation() {
        if (activated) {
            onFragmentDeactivated();
            activated = false;
        }
    }

    protected ActionBar getActBar() {

        // Throws if the fragment is detached, because getMainActivity then returns null.
        return getMainActivity().getActBar();
    }

    protected void showTitle(String title) {

        getActBar().setSingleTitle(title);

    }

    protected CanonActivity getMainActivity() {
        // The cast fails unless the hosting activity is a CanonActivity.
        return (CanonActivity) getActivity();
    }

    public void onBackPressed() {
        // Deactivates before the activity handles back, so arrow and action bar state is cleared
        // first.
        handleDeactivation();
    }

    /**
     * When fragment is activated
     */
    protected void onFragmentActivated() {
    }

    /**
     * When fragment is deactivated
     */
    protected void onFragmentDeactivated() {
    }

    /**
     * Returns activation status of fragment
     *
     * @return true if fragment is activated or false otherwise
     */
    public boolean isActivated() {
        return activated;
    }

    /**
     * Hides on-screen swipe layout
     */
    @Deprecated
    protected void hideBlockLayout() {
        if (getMainActivity() instanceof SwipeScreenActivity) {
            ((SwipeScreenActivity) getMainActivity()).getBlock().setVisibility(View.GONE);
        }

    }

    /**
     * Moves back to previous screen
     */
    protected void back() {
        getMainActivity().onBackPressed();
    }

    //-------------------------------------------------------------------------
    // Logging
    //-------------------------------------------------------------------------

    /**
     * Prints message in Log with i verbose level
     *
     * @param msg Message to print
     */
    protected void i(String msg) {
        CLog.i(TAG, msg);
    }

    /**
     * Prints message in Log with d verbose level
     *
     * @param msg Message to print
     */
    protected void d(String msg) {
        CLog.d(TAG, msg);
    }

    /**
     * Prints message in Log with e verbose level
     *
     * @param msg Message to print
     * @param e   Exception to print
     */
    protected void e(String msg, Exception e) {
        CLog.e(TAG, msg, e);
    }

    /**
     * Prints message in Log with e verbose level
     *
     * @param msg Message to print
     */
    protected void e(String msg) {
        CLog.e(TAG, msg);
    }

    /**
     * Prints message in Log with w verbose level
     *
     * @param msg Message to print
     */
    protected void w(String msg) {
        CLog.w(TAG, msg);
    }
}
