/*
 * Slides a layout horizontally back to its resting position and hides the menu panel once the
 * slide ends. It starts from an offset given as a fraction of the layout's own width.
 * startAnimation first clears the layout's left and right margins, so the layout rests at zero
 * margin and the translation alone supplies the visual offset. The instance acts as its own
 * listener.
 */
package com.fenrovex.lib.view.menu;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;

public class CollapseMenuAnimation extends TranslateAnimation implements Animation.AnimationListener {

    private final View menuPanel;
    private RelativeLayout slidingLayout;
    int panelWidth;

    public CollapseMenuAnimation(RelativeLayout slidingLayout, View menuPanel, int width, float fromXValue) {
        // fromXValue is a fraction of the view's own width: 0.8 starts the view 80% of its width
        // to the right, then slides it to 0.
        super(Animation.RELATIVE_TO_SELF, fromXValue,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        this.slidingLayout = slidingLayout;
        this.menuPanel = menuPanel;
        this.panelWidth = width;
        setDuration(BaseApplication.getInstance().getResources().getInteger(R.integer.menu_animation_duration));
        // With no fill-after, the view ends at its laid-out position, which is already the
        // zero-margin spot.
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());

        setAnimationListener(this);
    }

    public void startAnimation() {
        // The cast assumes slidingLayout sits in a FrameLayout; any other parent's params throw
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingLayout.getLayoutParams();

        params.rightMargin = 0;
        params.leftMargin = 0;
        slidingLayout.setLayoutParams(params);

        slidingLayout.requestLayout();
        slidingLayout.startAnimation(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
