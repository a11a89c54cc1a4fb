/*
 * Subclass that inflates item_gallery_single into itself and fills GallerySingleItem's @ViewById
 * fields. Each constructor registers this view as a listener on its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout once, then notifies, which calls onViewChanged to look up
 * imgTop and rlTop. The static build methods construct the view and call onFinishInflate at once,
 * so views made in code are ready for setData. Views inflated from XML get that call from the
 * framework instead.
 */
package com.fenrovex.lib.view.fragments.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GallerySingleItem_
    extends GallerySingleItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes repeat onFinishInflate calls harmless, so the layout is never added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GallerySingleItem_(Context context) {
        super(context);
        init_();
    }

    public GallerySingleItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GallerySingleItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GallerySingleItem build(Context context) {
        GallerySingleItem_ instance = new GallerySingleItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_gallery_single, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly makes this instance's notifier current so the static register call binds to it,
        // then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static GallerySingleItem build(Context context, AttributeSet attrs) {
        GallerySingleItem_ instance = new GallerySingleItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GallerySingleItem build(Context context, AttributeSet attrs, int defStyle) {
        GallerySingleItem_ instance = new GallerySingleItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; the casts require matching view types in the layout.
        imgTop = ((ImageView) hasViews.findViewById(R.id.img_top));
        rlTop = ((FrameLayout) hasViews.findViewById(R.id.rl_top));
    }

}
