/*
 * Header bar whose child views are bound from the actionbar layout. One home button serves as
 * either a menu or a back button. setHomeButtonMode swaps its icon and stores the mode, and a tap
 * passes that stored mode to the single registered HomeButtonClickListener. Callers also set the
 * title, show or hide a right-hand image and reach the up/down buttons through getters.
 * rotateMenuIcon turns the home button by ninety degrees when the expanded state changes, if the
 * config_icon_menu_rotate resource allows it.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.utils.CLog;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "actionbar")
public class ActionBar extends RelativeLayout {

    public static final int MODE_BACK = 0;
    public static final int MODE_MENU = 1;
    private static final String TAG = ActionBar.class.getCanonicalName();
    @ViewById
    ImageButton imgBtnMenu;
    @ViewById
    ImageButton imgBtnUp;
    @ViewById
    ImageButton imgBtnDown;
    @ViewById
    ImageView imageRight;
    @ViewById
    LinearLayout llUpDown;
    @ViewById
    TextView tvTitleSingleLine;
    private HomeButtonClickListener listener;
    /**
     * Starts in menu mode, so taps report MODE_MENU until setHomeButtonMode is called.
     */
    private int mode = MODE_MENU;
    /**
     * Last expanded state that was animated; because it starts false, a first
     * rotateMenuIcon(false) does nothing.
     */
    private boolean lastRotationIcon = false;

    public ActionBar(Context context) {
        super(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageButton getImgBtnMenu() {
        return imgBtnMenu;
    }

    public LinearLayout getLlUpDown() {
        return llUpDown;
    }

    public ImageButton getImgBtnUp() {
        return imgBtnUp;
    }

    public ImageButton getImgBtnDown() {
        return imgBtnDown;
    }

    /**
     * Replaces any earlier listener; passing null makes taps log an error instead.
     */
    public void registerHomeButtonClickListener(HomeButtonClickListener mListener) {
        listener = mListener;
    }

    /**
     * Any value other than MODE_MENU gets the back icon, not only MODE_BACK; the stored value is
     * what the click handler later reports.
     */
    public void setHomeButtonMode(int mode) {
        if (mode == MODE_MENU) {
            imgBtnMenu.setImageResource(R.drawable.icon_menu);
        } else {
            imgBtnMenu.setImageResource(R.drawable.btn_back);
        }
        this.mode = mode;
    }

    /**
     * Runs on each tap of img_btn_menu; the listener receives the mode last set, e.g. MODE_BACK
     * after setHomeButtonMode(MODE_BACK).
     */
    @Click(resName = "img_btn_menu")
    void onClickButtonMenu() {

        if (listener != null) {
            listener.onHomeButtonClick(mode);
        } else {
            CLog.e(TAG, "HomeButtonClick listener not registered");
        }
    }

    public void setSingleTitle(String title) {
        tvTitleSingleLine.setText(title);
    }

    public void showImageRightResource(int resId) {
        // Visibility is restored before the image is set, so this undoes an earlier
        // hideImageRight.
        imageRight.setVisibility(VISIBLE);
        imageRight.setImageResource(resId);
    }

    public void hideImageRight() {
        // GONE rather than INVISIBLE, so the image no longer takes up space in the bar.
        imageRight.setVisibility(GONE);
    }

    public void rotateMenuIcon(boolean isMenuExpanded) {


        // A boolean resource can switch rotation off; when it is off, lastRotationIcon is not
        // updated either.
        if(getContext().getResources().getBoolean(R.bool.config_icon_menu_rotate)){
            // Animates only when the state changes: true then true again rotates once, and a
            // following false rotates back left.
            if (lastRotationIcon != isMenuExpanded) {
                lastRotationIcon = isMenuExpanded;
                CLog.e(TAG, "rotateMenuicon isMenuExpanded:" + isMenuExpanded);
                if (isMenuExpanded) {
                    Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_ninety_right);
                    imgBtnMenu.startAnimation(rotation);
                } else {
                    Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_ninety_left);
                    imgBtnMenu.startAnimation(rotation);
                }
            }
        }
    }

    /**
     * Receives the mode stored at tap time, so one callback can tell a menu tap from a back tap.
     */
    public interface HomeButtonClickListener {
        void onHomeButtonClick(int currentMode);
    }
}
