/*
 * Builds height animations that open or close a menu panel by rewriting its layout height on each
 * frame. Expanding measures the panel's natural height at screen width and animates from 0 to that
 * height. At the end it restores WRAP_CONTENT, so later content changes can resize the panel.
 * Collapsing animates from the current height to 0 and leaves the panel at 0. The duration grows
 * with the item's count of visible children.
 */
package com.fenrovex.lib.view.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.fenrovex.lib.BaseApplication;

public class MenuAnimator {

    public static final int EXPAND = 0;
    public static final int COLLAPSE = 1;

    public static ValueAnimator getMenuAnimator(final MainMenuItem mainMenuItem, final View view, final int type) {
        final ValueAnimator anim;

        // Expanding targets the measured content height; collapsing targets 0, starting from the
        // height currently laid out.
        int targetHeight = type == EXPAND ? getTargetHeight(view) : 0;
        int initHeight = type == EXPAND ? 0 : view.getHeight();

        anim = ValueAnimator.ofInt(initHeight, targetHeight);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = val;
                view.setLayoutParams(layoutParams);
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (type == EXPAND) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.requestLayout();
                }
            }
        });

        anim.setInterpolator(type == EXPAND ? new AccelerateInterpolator() : new DecelerateInterpolator());
        // 80 ms per visible child, so 4 children take 320 ms. Zero children give a duration of 0,
        // which is an instant jump.
        anim.setDuration(mainMenuItem.getVisibleChildrenCount() * 80);
        return anim;
    }

    private static int getTargetHeight(View view) {
        // An UNSPECIFIED height lets the view report its full content height. The width is fixed
        // exactly to the display width.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }
}
