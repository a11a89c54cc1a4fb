/*
 * Subclass of GridPagerGridView that creates its adapter and binds its grid view. Each constructor
 * calls init_ to set up the adapter and register for view changes. onFinishInflate then inflates
 * grid_view_for_video into this view and notifies listeners, which makes onViewChanged look up
 * grid. Each build method calls onFinishInflate itself, because views created in code do not get
 * that call from a layout inflater.
 */
package com.fenrovex.lib.view.component.gridpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GridPagerGridView_ extends GridPagerGridView implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated only once, however many times onFinishInflate runs.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GridPagerGridView_(Context context) {
        super(context);
        init_();
    }

    public GridPagerGridView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GridPagerGridView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GridPagerGridView build(Context context) {
        GridPagerGridView_ instance = new GridPagerGridView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.grid_view_for_video, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. This instance's notifier is swapped
        // in first and the caller's is restored afterwards, so the listener is attached to this
        // view's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        gridAdapter = MainGridAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static GridPagerGridView build(Context context, AttributeSet attrs) {
        GridPagerGridView_ instance = new GridPagerGridView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GridPagerGridView build(Context context, AttributeSet attrs, int defStyle) {
        GridPagerGridView_ instance = new GridPagerGridView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs only after inflation; until then grid is null.
        grid = ((GridView) hasViews.findViewById(R.id.grid));
    }

}
