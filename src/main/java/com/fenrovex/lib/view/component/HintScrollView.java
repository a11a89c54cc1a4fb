/*
 * Frame layout that wraps the content declared inside it in a ScrollView and can flash a hint when
 * that content is taller than the view. addView keeps its own layout's ScrollView and hint view
 * and holds back any other child. The @AfterViews init then moves that child into the ScrollView.
 * showHintIfNeeded compares heights and plays the scroll_hint animation on the hint view, hiding
 * it when the animation ends.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.fenrovex.lib.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Component which displays small animation over the view when the view's content can be scrolled.
 */
@EViewGroup(resName = "view_hint_scroll_view")
public class HintScrollView extends FrameLayout {

    @ViewById
    View scrollHint;

    @ViewById
    ScrollView scrollView;

    /**
     * Child from the using layout, held until the ScrollView is bound; a second such child
     * replaces the first.
     */
    private View childView;
    private ViewGroup.LayoutParams childLayoutParams;

	public HintScrollView(Context context) {
		super(context);
	}

	public HintScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HintScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Only this two-argument overload is intercepted, which is the one layout inflation uses
        // for children with parameters.
        if (child instanceof ScrollView || "scrollHint".equals(child.getTag())) {
            // In the layout editor the hint view is left out, while the ScrollView is always
            // added.
            if (!isInEditMode() || !"scrollHint".equals(child.getTag())) {
                super.addView(child, params);
            }
        } else {
            childView = child;
            childLayoutParams = params;
        }
    }

	@AfterViews
	void init() {
        // Runs after the internal views are bound and moves the held child in with its original
        // parameters.
        scrollView.addView(childView, childLayoutParams);
	}

    /**
     * Checks if the hint view needs to be displayed and perform it by animation.
     */
    public void showHintIfNeeded() {
        View scrollViewChild = scrollView.getChildAt(0);

        // With no child there is nothing to scroll, so no hint is shown.
        boolean needsScrollForAll = false;
        if (null != scrollViewChild) {
            // Uses laid-out heights, so call this after layout. E.g. 900 px of content plus 16 px
            // padding top and bottom makes 932, more than an 800 px ScrollView, so the hint shows.
            int scrollViewHeight = scrollViewChild.getHeight();
            // check if all content is visible
            needsScrollForAll = scrollView.getHeight() < scrollView.getPaddingTop() + scrollViewHeight + scrollView.getPaddingBottom();
        }

        // if needsScrollForAll  scroll for component is required
        if (needsScrollForAll) {
            scrollHint.setVisibility(VISIBLE);

            Animation scrollHintAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scroll_hint);
            scrollHintAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The hint is visible only while it animates.
                    scrollHint.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            scrollHint.startAnimation(scrollHintAnimation);
        }
    }
}
