/*
 * Completes RatingView by inflating its layout once, binding the five star views by id and then
 * running init() to build the star array. Each constructor registers the view as a listener on its
 * own notifier. build creates an instance from code and calls onFinishInflate itself, since no
 * layout inflation does it.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RatingView_
    extends RatingView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RatingView_(Context context) {
        super(context);
        init_();
    }

    public RatingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RatingView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static RatingView build(Context context) {
        RatingView_ instance = new RatingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate is called more
        // than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.component_ratingbar_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's own while registering, then
        // restored, so registration lands on this view's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RatingView build(Context context, AttributeSet attrs) {
        RatingView_ instance = new RatingView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RatingView build(Context context, AttributeSet attrs, int defStyle) {
        RatingView_ instance = new RatingView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        b = ((ImageView) hasViews.findViewById(R.id.b));
        d = ((ImageView) hasViews.findViewById(R.id.d));
        e = ((ImageView) hasViews.findViewById(R.id.e));
        c = ((ImageView) hasViews.findViewById(R.id.c));
        a = ((ImageView) hasViews.findViewById(R.id.a));
        // init() runs only after all five fields are bound, since it puts them in the array and
        // sets their click listeners.
        init();
    }

}
