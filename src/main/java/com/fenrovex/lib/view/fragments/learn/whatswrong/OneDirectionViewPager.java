/*
 * ViewPager that ignores touch on the first page, neither intercepting nor handling events, so it
 * cannot be swiped from there and its children get the touches. From any later page paging works
 * normally, including swiping back.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OneDirectionViewPager extends ViewPager {
    public OneDirectionViewPager(Context context) {
        super(context);
    }
    public OneDirectionViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (getCurrentItem() <= 0) ? false : super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (getCurrentItem() <= 0) ? false : super.onTouchEvent(event);
    }
}
