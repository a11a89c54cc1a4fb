/*
 * Shows a list of content items and, for a chosen position, either hosts that item's details
 * fragment in its own container or asks the main activity to navigate to it. If the layout has a
 * detailsFragmentContainer, showDetailsForPosition swaps or reuses a child fragment in it;
 * otherwise it navigates away. onStart recovers the child fragment from the child fragment manager
 * and, if none exists, shows the saved position or startingPosition. Activation calls are
 * forwarded to the hosted details fragment.
 */
package com.fenrovex.lib.view.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CLog;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class MasterFragment <CI extends ContentItem> extends BaseFragment<CI> {

	//=========================================================
	// CONSTANTS
	//=========================================================

	public static final String ARG_STARTING_POSITION = "startingPosition";

	//=========================================================
	// ANDROID ANNOTATIONS
	//=========================================================

	@FragmentArg
	protected int startingPosition = 0;

	/**
	 * Null when the inflated layout has no such container; that null check is what chooses
	 * in-place details over navigation.
	 */
	@ViewById
	protected ViewGroup detailsFragmentContainer;

	/**
	 * Saved across instance state; null means no position has been shown yet, so onStart falls
	 * back to startingPosition.
	 */
	@InstanceState
	protected Integer selectedDetailsFragmentPosition;

	//=========================================================
	// FIELDS
	//=========================================================

	protected boolean displayDetailsOnStart = true;
	/**
	 * Not saved with instance state; onStart and showDetailsForPosition look it up again from the
	 * child fragment manager.
	 */
	private BaseFragment selectedDetailsFragment = null;

	//=========================================================
	// PROPERTIES
	//=========================================================

	public BaseFragment getSelectedDetailsFragment() {
		return selectedDetailsFragment;
	}

	//=========================================================
	// METHODS
	//=========================================================

	private String getUniqueName(String name){
		// Prefixes the canonical name of the concrete subclass, so two different master subclasses
		// get different tags for the same name.
		return getClass().getCanonicalName() + name;
	}

	@Override
	public void handleActivation(){
		// The hosted details fragment is activated along with this master, but only when one is
		// currently known.
		super.handleActivation();
		if(selectedDetailsFragment != null)
			selectedDetailsFragment.handleActivation();
	}

	private BaseFragment findExistingDetailsFragment(FragmentManager fragmentManager) {
        // Returns whatever occupies the container in the child manager; the cast expects that to
        // be a BaseFragment.
        return (BaseFragment) fragmentManager.findFragmentById(R.id.detailsFragmentContainer);
	}

	public void showDetailsForPosition(Integer position){
		// Resolved before the branch, so both the in-place path and the navigation path use the
		// same item.
		ContentItem detailsContentItem = getDetailsContentItem(position);
		if (detailsFragmentContainer != null){
			if (selectedDetailsFragment != null){
				// The outgoing details fragment is deactivated before it is updated or replaced.
				selectedDetailsFragment.handleDeactivation();
			}

			if (selectedDetailsFragment == null) {
				// After a restore the field is null while a child may still be in the container;
				// looking it up keeps the reuse check and the fade transition correct.
				selectedDetailsFragment = findExistingDetailsFragment(getChildFragmentManager());
			}

			// Stored before the update so the instance state records the newly shown position.
			selectedDetailsFragmentPosition = position;

			// Update current fragment...
			if (selectedDetailsFragment instanceof ReusableDetailsFragment &&
					selectedDetailsFragment.getContentItem().getContentType().equals(detailsContentItem.getContentType())){
				// Reuse needs both ReusableDetailsFragment and a matching content type; a null
				// fragment fails instanceof, so it always gets a new one.
				selectedDetailsFragment.setContentItem(detailsContentItem);
				//noinspection unchecked
				((ReusableDetailsFragment)selectedDetailsFragment).setData(detailsContentItem);
			}
			// ...or instantiate a new one
			else {
				BaseFragment detailsFragment = detailsContentItem.instantiateFragment();
				CLog.v(TAG, String.format("Instantiated fragment %s", detailsFragment));
				// The new child gets a back-link so it knows the master hosting it.
				detailsFragment.setMasterFragment(this);
				// Details fragments shown inside a master have their arrows turned off.
				if (detailsFragment instanceof DetailsFragment){
                    ((DetailsFragment)detailsFragment).setShowArrows(false);
				}
				FragmentManager fragmentManager = getChildFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// Only apply transition if replacing existing fragment
				if (selectedDetailsFragment != null){
					fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				}
				fragmentTransaction.replace(R.id.detailsFragmentContainer, detailsFragment, getUniqueName("DETAILS_FRAGMENT"));
				// commit only schedules the replace; the field is set right away, so later calls
				// see the new fragment before the transaction has run.
				fragmentTransaction.commit();
				selectedDetailsFragment = detailsFragment;
			}

			// The container is made visible if a layout had it hidden or gone.
			if (detailsFragmentContainer.getVisibility() != View.VISIBLE){
				detailsFragmentContainer.setVisibility(View.VISIBLE);
			}
		}
		else {
			// Without a container the item is opened as a normal navigation step in the activity.
			getMainActivity().showFragmentForContentItem(detailsContentItem, null, CanonActivity.NavigationHint.NORMAL);
		}
	}

	/**
	 * By default the details item is the master item's child at the same position, e.g. position 2
	 * gives getChildAt(2).
	 */
	protected ContentItem getDetailsContentItem(int position) {
		return getContentItem().getChildAt(position);
	}

	//=========================================================
	// EVENT HANDLERS AND ACTION METHODS
	//=========================================================

	@Override
	public void onStart() {
		super.onStart();

		// Picks up a child restored by the fragment manager, so it is not shown a second time
		// below.
		selectedDetailsFragment = findExistingDetailsFragment(getChildFragmentManager());

		// Auto-shows details only when there is a container, the subclass allows it, and no child
		// exists yet.
		if (detailsFragmentContainer != null && displayDetailsOnStart && selectedDetailsFragment == null){
			if (selectedDetailsFragmentPosition == null){
				selectedDetailsFragmentPosition = startingPosition;
			}

			showDetailsForPosition(selectedDetailsFragmentPosition);
		}

		if (selectedDetailsFragment != null){
			// Restored children do not carry the back-link, so it is set again here on every
			// start.
			selectedDetailsFragment.setMasterFragment(this);
		}
	}

}
