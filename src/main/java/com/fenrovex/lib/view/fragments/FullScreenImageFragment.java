/*
 * Shows one photo full screen. When the content item carries photo details, it also shows a
 * slide-out panel with lens, aperture, shutter and ISO values, optional notes, and a button that
 * opens the item's first child. init runs after the views bind: it sets the labels, picks up the
 * details, restores an open panel from the saved expanded flag and decides which controls are
 * visible. onViewCalculated then measures the panel and parks it off screen to the left unless it
 * is open. onClickShowSlideMenu moves the panel between those two margins with a slide animation
 * and flips expanded. showOrHideControls toggles the controls only while the panel is closed.
 */
package com.fenrovex.lib.view.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.PhotoBean;
import com.fenrovex.lib.data.model.PhotoWithInfoBean;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_full_screen_image")
public class FullScreenImageFragment extends BaseFullScreenImageFragment<PhotoBean> {

    public static final int SLIDE_DURATION_MILLIS = 600;
    private static final String TAG = FullScreenImageFragment.class.getCanonicalName();

    /**
     * Kept in the saved instance state, so once init has set it to true it stays true when the
     * fragment is recreated.
     */
    @InstanceState
    boolean loggedEnter = false;

    /**
     * Whether the info panel is open. It is saved with the instance so init can reopen the panel
     * at zero margin after recreation.
     */
    @InstanceState
    boolean expanded = false;

    @ViewById
    ImageButton ibtnShowSlideMenu;
    @ViewById
    RelativeLayout rlSlideMenuMainFrame;
    @ViewById
    LinearLayout llSlideMenu;
    @ViewById
    LinearLayout layoutNotes;

    @ViewById
    TextView tvLens;
    @ViewById
    TextView tvAperture;
    @ViewById
    TextView tvShutter;
    @ViewById
    TextView tvIso;

    @ViewById
    TextView tvLensDetails;
    @ViewById
    TextView tvApertureDetails;
    @ViewById
    TextView tvShutterDetails;
    @ViewById
    TextView tvIsoDetails;
    @ViewById
    TextView tvNotes;
    @ViewById
    TextView tvNotesText;
    @ViewById
    ImageButton buttonSeeLenses;

    /**
     * Set in init from the content item when that item is a PhotoWithInfoBean, otherwise null.
     * goToLensByType reads its first child.
     */
    private PhotoWithInfoBean additionalPhotoInfo;
    /**
     * Slide distance in pixels. It starts as the full-width dimension from resources, then
     * onViewCalculated replaces it with the measured panel width, plus the notes width in
     * landscape when notes are shown.
     */
    private int infoMenuWidth;
    /**
     * Left margin of the closed panel, computed in onViewCalculated as minus infoMenuWidth minus
     * one. It stays 0 until then.
     */
    private int marginLeft;
    /**
     * True only when detail data exists. showOrHideControls toggles the panel controls only while
     * this is set.
     */
    private boolean showInfo = false;

    /**
     * Labels come from the gallery section of the shared common bean. init calls this only when
     * both common and its bean are non-null.
     */
    private void setText() {
        tvLens.setText(common.getCommonBean().getGallery().getLensLabel());
        tvAperture.setText(common.getCommonBean().getGallery().getApertureLabel());
        tvShutter.setText(common.getCommonBean().getGallery().getShutterLabel());
        tvIso.setText(common.getCommonBean().getGallery().getIsoLabel());
        tvNotes.setText(common.getCommonBean().getGallery().getNotesLabel());
    }

    /**
     * Fallback labels from string resources, used when no common bean is loaded.
     */
    private void setResText() {
        tvLens.setText(getString(R.string.lens));
        tvAperture.setText(getString(R.string.aperture));
        tvShutter.setText(getString(R.string.shutter_speed));
        tvIso.setText(getString(R.string.iso));
        tvNotes.setText(getString(R.string.notes));
    }

    private void setAdditionalPhotoInfo(PhotoWithInfoBean photoInfo) {
        additionalPhotoInfo = photoInfo;
        showInfo = photoInfo != null;
    }

    @AfterViews
    void init() {
        initializeView();
        if (common != null && common.getCommonBean() != null) {
            setText();
        } else {
            setResText();
        }
        // Reset first, so a content item without details takes the else branch below and leaves
        // the panel controls hidden.
        additionalPhotoInfo = null;
        if (getContentItem() instanceof PhotoWithInfoBean) {
            additionalPhotoInfo = ((PhotoWithInfoBean) getContentItem());
        }
        infoMenuWidth = getResources().getDimensionPixelSize(R.dimen.fullscreen_image_info_panel_full_width);
        // A saved open state puts the panel at zero margin and marks the toggle selected.
        // onViewCalculated skips the margin while expanded, so the panel stays open.
        if (expanded) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlSlideMenuMainFrame.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            rlSlideMenuMainFrame.setLayoutParams(lp);
            ibtnShowSlideMenu.setSelected(true);
        }
        if (additionalPhotoInfo != null) {
            llSlideMenu.setVisibility(View.VISIBLE);
            ibtnShowSlideMenu.setVisibility(View.VISIBLE);
            // Both checks read the same object, because additionalPhotoInfo is the content item
            // cast. A count above 0 shows the button and a count of 0 hides it.
            if (getContentItem().getChildrenCount() > 0) {
                buttonSeeLenses.setVisibility(View.VISIBLE);
            }
            setAdditionalPhotoInfo(additionalPhotoInfo);
            setPhotoInfoData(additionalPhotoInfo);
            if (additionalPhotoInfo.getChildrenCount() == 0) {
                buttonSeeLenses.setVisibility(View.GONE);
            }
        } else {
            setAdditionalPhotoInfo(null);
            ibtnShowSlideMenu.setVisibility(View.GONE);
            buttonSeeLenses.setVisibility(View.GONE);
        }
        if (!loggedEnter) {
            loggedEnter = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The attacher is cleaned up only if present, then cleared so no reference outlives the
        // fragment.
        if ( mAttacher != null ) {
            mAttacher.cleanup();
        }
        mAttacher = null;
    }

    /**
     * Each detail field is copied only when non-null, so a missing value keeps the layout's text.
     * Non-empty notes fill tvNotesText and set the panel weight sum to 5. Null or empty notes hide
     * the notes block, which also stops onViewCalculated from adding its width.
     */
    private void setPhotoInfoData(PhotoWithInfoBean model) {

        if (model.getLens() != null) {
            tvLensDetails.setText(model.getLens());
        }

        if (model.getAperture() != null) {
            tvApertureDetails.setText(model.getAperture());
        }

        if (model.getShutterSpeed() != null) {
            tvShutterDetails.setText(model.getShutterSpeed());
        }

        if (model.getISO() != null) {
            tvIsoDetails.setText(model.getISO());
        }
        if ((model.getImageText() != null) && !model.getImageText().equals("")) {
            tvNotesText.setText(model.getImageText());
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llSlideMenu.getLayoutParams();
            llSlideMenu.setWeightSum(5f);
            llSlideMenu.setLayoutParams(lp);
        } else {
            layoutNotes.setVisibility(View.GONE);
        }
    }

    @Click(resName = "button_see_lenses")
    void goToLensByType() {
        // Opens the first child of the detail item with normal navigation. init hides this button
        // when the item has no children.
        getMainActivity().showFragmentForContentItem(additionalPhotoInfo.getChildAt(0), null, CanonActivity.NavigationHint.NORMAL);
    }

    @Override
    protected Bitmap getBitmap() {
        // Decodes the item's main image from app assets through its media path.
        return ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getImage()));
    }

    @Override
    protected void showOrHideControls() {
        // While the panel is open nothing toggles, so a tap cannot hide an open panel. Each
        // control flips between VISIBLE and GONE based on its own current state.
        if (!expanded) {
            if (imgBtnClose.getVisibility() == View.VISIBLE) {
                imgBtnClose.setVisibility(View.GONE);
            } else {
                imgBtnClose.setVisibility(View.VISIBLE);
            }
            if (showInfo) {
                if (ibtnShowSlideMenu.getVisibility() == View.VISIBLE) {
                    ibtnShowSlideMenu.setVisibility(View.GONE);
                } else {
                    ibtnShowSlideMenu.setVisibility(View.VISIBLE);
                }
                if (rlSlideMenuMainFrame.getVisibility() == View.VISIBLE) {
                    rlSlideMenuMainFrame.setVisibility(View.GONE);
                } else {
                    rlSlideMenuMainFrame.setVisibility(View.VISIBLE);
                }
                if (buttonSeeLenses.getVisibility() == View.VISIBLE) {
                    buttonSeeLenses.setVisibility(View.GONE);
                } else {
                    // The lens button reappears only when the item has children.
                    if (getContentItem().getChildrenCount() > 0) {
                        buttonSeeLenses.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    @Click(resName = "ibtn_show_slide_menu")
    void onClickShowSlideMenu() {
        // Opening sets margin 0 and animates from -infoMenuWidth to 0, so the panel slides in from
        // the left. Closing sets marginLeft and animates from +infoMenuWidth to 0 relative to the
        // new spot. Example: width 300 gives margin -301, so the closing slide starts at -1 and
        // ends at -301. Fill-after is off because the margins already hold the final place.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlSlideMenuMainFrame.getLayoutParams();
        if (expanded) {
            ibtnShowSlideMenu.setSelected(false);
            lp.setMargins(marginLeft, 0, 0, 0);
            rlSlideMenuMainFrame.setLayoutParams(lp);

            TranslateAnimation closeAnimation = new TranslateAnimation(infoMenuWidth, 0, 0, 0);
            closeAnimation.setInterpolator(new AccelerateInterpolator());
            closeAnimation.setDuration(SLIDE_DURATION_MILLIS);
            closeAnimation.setFillAfter(false);
            rlSlideMenuMainFrame.startAnimation(closeAnimation);
        } else {
            ibtnShowSlideMenu.setSelected(true);
            lp.setMargins(0, 0, 0, 0);
            rlSlideMenuMainFrame.setLayoutParams(lp);
            TranslateAnimation openAnimation = new TranslateAnimation(-infoMenuWidth, 0, 0, 0);
            openAnimation.setDuration(SLIDE_DURATION_MILLIS);
            openAnimation.setInterpolator(new DecelerateInterpolator());
            openAnimation.setFillAfter(false);
            rlSlideMenuMainFrame.startAnimation(openAnimation);
        }
        // Flipped after the animation starts, so the next click takes the other branch.
        expanded = !expanded;
    }

    @Override
    protected void onViewCalculated() {
        super.onViewCalculated();
        infoMenuWidth = llSlideMenu.getWidth();
        if ((layoutNotes.getVisibility() == View.VISIBLE)
                && (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            infoMenuWidth += layoutNotes.getWidth();
        }

        // Collapsed panel is shifted left by its full width plus one pixel
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlSlideMenuMainFrame.getLayoutParams();
        marginLeft = -infoMenuWidth;
        marginLeft--;
        // Only a closed panel is moved; an open one keeps the zero margin set in init. Example:
        // panel 300 wide plus visible notes 200 wide in landscape gives a width of 500 and a
        // margin of -501.
        if (!expanded) {
            lp.setMargins(marginLeft, 0, 0, 0);
            rlSlideMenuMainFrame.setLayoutParams(lp);
            rlSlideMenuMainFrame.requestLayout();
        }
    }

}
