/*
 * Subclass of MapPopupContentView that supplies the shared Common instance, inflates the popup
 * layout into itself, looks up its five child views and then runs init. Construction registers the
 * view with its own change notifier. The build methods call onFinishInflate themselves so views
 * made in code get inflated, and a flag limits this to one inflation when the framework calls it
 * as well.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.common.Common_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapPopupContentView_
        extends MapPopupContentView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapPopupContentView_(Context context) {
        super(context);
        init_();
    }

    public static MapPopupContentView build(Context context) {
        MapPopupContentView_ instance = new MapPopupContentView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cityguide_popup, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected in the constructor, before inflation, so common is ready when init fills in the
        // "more" label.
        common = Common_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public MapPopupContentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MapPopupContentView build(Context context, AttributeSet attrs) {
        MapPopupContentView_ instance = new MapPopupContentView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public MapPopupContentView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MapPopupContentView build(Context context, AttributeSet attrs, int defStyle) {
        MapPopupContentView_ instance = new MapPopupContentView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        description = (TextView) hasViews.findViewById(R.id.description);
        image = (ImageView) hasViews.findViewById(R.id.image);
        buttonSeeMore = hasViews.findViewById(R.id.buttonSeeMore);
        title = (TextView) hasViews.findViewById(R.id.title);
        buttonSeeMoreText = (TextView) hasViews.findViewById(R.id.buttonSeeMoreText);
        // Runs only after every view field is assigned, so setUpWithData finds them all set.
        init();
    }
}
