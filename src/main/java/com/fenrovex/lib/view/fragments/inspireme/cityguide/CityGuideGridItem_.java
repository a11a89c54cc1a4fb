/*
 * Subclass of CityGuideGridItem that inflates the item_cityguide_city_grid layout into itself and
 * binds the image and title fields from it. Each constructor registers the view with its own
 * change notifier; inflation in onFinishInflate then notifies it, and onViewChanged looks the
 * views up by id. The build factories construct the view and call onFinishInflate at once, so the
 * returned cell is ready for setData.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.view.component.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityGuideGridItem_
    extends CityGuideGridItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout is added only once, even when build and the framework both
     * call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CityGuideGridItem_(Context context) {
        super(context);
        init_();
    }

    public CityGuideGridItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CityGuideGridItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CityGuideGridItem build(Context context) {
        CityGuideGridItem_ instance = new CityGuideGridItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_cityguide_city_grid, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just while registering, then restores the previous one, so
        // the listener is registered only on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CityGuideGridItem build(Context context, AttributeSet attrs) {
        CityGuideGridItem_ instance = new CityGuideGridItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CityGuideGridItem build(Context context, AttributeSet attrs, int defStyle) {
        CityGuideGridItem_ instance = new CityGuideGridItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if the inflated layout has no view with that id.
        image = ((ImageView) hasViews.findViewById(R.id.image));
        title = ((StyledTextView) hasViews.findViewById(R.id.title));
    }

}
