/*
 * Subclass of AccessoriesItem that inflates item_accessories_category into itself and assigns the
 * annotated view fields. Each constructor registers the instance as a listener on its own
 * OnViewChangedNotifier. build calls onFinishInflate, which inflates the layout once and notifies
 * that notifier, so onViewChanged looks up the child views before build returns. Use build rather
 * than the constructors, since a bare constructor leaves the fields null until onFinishInflate
 * runs.
 */
package com.fenrovex.lib.view.fragments.explore.accessories;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccessoriesItem_ extends AccessoriesItem implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated only once, even if onFinishInflate is called again by the
     * framework after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AccessoriesItem_(Context context) {
        super(context);
        init_();
    }

    public AccessoriesItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AccessoriesItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AccessoriesItem build(Context context) {
        AccessoriesItem_ instance = new AccessoriesItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_accessories_category, this);
            // Firing the notifier here runs onViewChanged and fills the fields;
            // super.onFinishInflate then runs after they are set.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call attaches to it, then
        // restores the previous notifier so other registrations are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AccessoriesItem build(Context context, AttributeSet attrs) {
        AccessoriesItem_ instance = new AccessoriesItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AccessoriesItem build(Context context, AttributeSet attrs, int defStyle) {
        AccessoriesItem_ instance = new AccessoriesItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.findViewById(R.id.title);
        img = (ImageView) hasViews.findViewById(R.id.img);
        content = (TextView) hasViews.findViewById(R.id.content);
        // The layout_2 field is bound to the id "layout".
        layout_2 = (ViewGroup) hasViews.findViewById(R.id.layout);
    }

}
