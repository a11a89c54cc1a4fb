/*
 * Details screen for one child item that, on phones, adds up and down buttons to the action bar
 * for stepping to the previous or next sibling. Activation shows and wires the buttons and
 * disables the one that points past either end. Deactivation hides them again. Stepping goes
 * through the master fragment when there is one; otherwise the activity shows the sibling with the
 * NOBACK hint.
 */
package com.fenrovex.lib.view.fragments;

import android.view.View;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;

@EFragment
public abstract class DetailsFragment<CI extends ContentItem> extends BaseFragment<CI> {
    /**
     * Saved across recreation. The view pager fragments set it false on the fragments they host,
     * so those fragments do not touch the action bar's arrows.
     */
    @InstanceState
    protected boolean showArrows = true;


    public void setShowArrows(boolean showArrows) {
        this.showArrows = showArrows;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // All three conditions must hold: arrows not turned off, the subclass allows them, and the
        // device is a phone.
        if (showArrows && allowArrows() && CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            initActionBarWithArrow();
            showUpOrDown();
        }
    }

    /**
     * Whether up/down arrows may be shown for this fragment
     *
     * @return always true here
     */
    protected boolean allowArrows() {
        return true;
    }

    @Override
    protected void onFragmentDeactivated() {
        super.onFragmentDeactivated();
        // Hides the up/down row whenever showArrows is set, whatever the form factor.
        if (showArrows) {
            removeActionBarArrow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void showUpOrDown() {


        int position = getContentItem().getPosition();

        // Example: with 5 siblings, position 0 disables up and enables down, and position 4
        // enables up and disables down. A lone child has both buttons disabled.
        if (position == 0) {
            disableButtonUp();
        } else {
            showButtonUp();
        }

        if (position == getContentItem().getParent().getChildrenCount() - 1) {
            disableButtonDown();
        } else {
            showButtonDown();
        }
    }


    /**
     * position is a sibling index in the parent. The end buttons are disabled at the first and
     * last child, so clicks stay within 0 to count-1.
     */
    protected void goToPosition(int position) {
        if (masterFragment instanceof MasterFragment) {

            ((MasterFragment) masterFragment).showDetailsForPosition(position);
        } else {
            getMainActivity().showFragmentForContentItem(getContentItem().getParent().getChildAt(position), null, CanonActivity.NavigationHint.NOBACK);
        }
    }


    private void disableButtonUp() {
        getActBar().getImgBtnUp().setEnabled(false);
    }

    private void showButtonUp() {
        getActBar().getImgBtnUp().setEnabled(true);
    }

    private void disableButtonDown() {
        getActBar().getImgBtnDown().setEnabled(false);
    }

    private void showButtonDown() {
        getActBar().getImgBtnDown().setEnabled(true);
    }


    protected void removeActionBarArrow() {
        getActBar().getLlUpDown().setVisibility(View.GONE);
    }


    protected void initActionBarWithArrow() {

        showUpAndDown();

        // The listeners read the item's position when clicked, so they follow whichever item this
        // fragment holds at that moment.
        getActBar().getImgBtnUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPosition(getContentItem().getPosition() - 1);
            }
        });

        getActBar().getImgBtnDown().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPosition(getContentItem().getPosition() + 1);
            }
        });
    }

    private void showUpAndDown() {
        getActBar().getLlUpDown().setVisibility(View.VISIBLE);
    }
}
