/*
 * Subclass of GridPagerPagerView that creates its pager adapter and binds the pager and both
 * indicators. Each constructor calls init_, which swaps in this instance's notifier, registers the
 * view, gets the adapter and restores the previous notifier. onFinishInflate inflates
 * main_view_pager once and notifies listeners, so onViewChanged fills in the three view fields.
 * The build methods call onFinishInflate themselves, because views made in code do not receive it
 * from a layout inflater.
 */
package com.fenrovex.lib.view.component.gridpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.fenrovex.lib.R;
import com.fenrovex.lib.view.component.CirclePageIndicator;
import com.fenrovex.lib.view.component.Indicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GridPagerPagerView_ extends GridPagerPagerView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call from inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GridPagerPagerView_(Context context) {
        super(context);
        init_();
    }

    public GridPagerPagerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GridPagerPagerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GridPagerPagerView build(Context context) {
        GridPagerPagerView_ instance = new GridPagerPagerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.main_view_pager, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registering goes to the notifier that is current at that moment. Installing this
        // instance's notifier first and restoring the caller's afterwards keeps the registration
        // scoped to this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        pagerAdapter = MainPagerAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static GridPagerPagerView build(Context context, AttributeSet attrs) {
        GridPagerPagerView_ instance = new GridPagerPagerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GridPagerPagerView build(Context context, AttributeSet attrs, int defStyle) {
        GridPagerPagerView_ instance = new GridPagerPagerView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups need the inflated layout, so setData and updateIndicator depend on
        // onFinishInflate having run.
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        indicatorCustom = ((Indicator) hasViews.findViewById(R.id.indicatorCustom));
        indicator = ((CirclePageIndicator) hasViews.findViewById(R.id.indicator));
    }

}
