/*
 * Slides a layout sideways to reveal a menu panel. The panel is made visible as the animation
 * starts. When it ends, the animation is cleared and the layout's frame margins are set from the
 * panel width, so the layout stays offset without fill-after. startAnimation runs it on the
 * sliding layout, which must sit in a FrameLayout for the params cast to work.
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

/**
 * Shows menuPanel and slides the layout aside by the given values; at the end the layout is kept
 * there by its margins, which CollapseMenuAnimation clears again.
 */
public class ExpandMenuAnimation extends TranslateAnimation implements Animation.AnimationListener {

    private final View menuPanel;
    private RelativeLayout slidingLayout;
    /**
     * Used as the final left margin and, negated, as the right margin, so the layout keeps its
     * width while shifted; for example, 300 gives a left margin of 300 and a right margin of -300.
     */
    int panelWidth;

    public ExpandMenuAnimation(RelativeLayout slidingLayout, View menuPanel, int width,
                               int fromXType, float fromXValue, int toXType, float toXValue,
                               int fromYType, float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        this.slidingLayout = slidingLayout;
        this.menuPanel = menuPanel;
        this.panelWidth = width;
        setDuration(BaseApplication.getInstance().getResources().getInteger(R.integer.menu_animation_duration));
        // No fill-after: the final position comes from the margins set at the end, not from the
        // transformation.
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());

        // The animation listens to itself, so the callbacks below run for this animation.
        setAnimationListener(this);
    }

    public void startAnimation() {
        slidingLayout.startAnimation(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared before the margins move, so the translation is not drawn on top of the new
        // position.
        slidingLayout.clearAnimation();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
        params.leftMargin = panelWidth;
        params.rightMargin = -panelWidth;
        slidingLayout.setLayoutParams(params);
        slidingLayout.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
