/*
 * Subclass of HintScrollView that inflates its layout and connects its child views through the
 * AndroidAnnotations view-change notifier. Each constructor registers the instance as a listener
 * on its own notifier. onFinishInflate inflates the layout into the view once and then fires that
 * notifier. The callback looks the two children up by id, assigns them to the inherited fields and
 * calls init(). The static build methods construct an instance and call onFinishInflate directly,
 * for code that creates the view outside XML inflation.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HintScrollView_
        extends HintScrollView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HintScrollView_(Context context) {
        super(context);
        init_();
    }

    public HintScrollView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HintScrollView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static HintScrollView build(Context context) {
        HintScrollView_ instance = new HintScrollView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice, because onFinishInflate runs both
        // from build and after XML inflation. Later calls reach only the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_hint_scroll_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's own notifier is swapped in only for the registration, and the previous
        // one is then restored. This attaches the listener to this view's notifier while leaving
        // the shared static notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HintScrollView build(Context context, AttributeSet attrs) {
        HintScrollView_ instance = new HintScrollView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HintScrollView build(Context context, AttributeSet attrs, int defStyle) {
        HintScrollView_ instance = new HintScrollView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollHint = hasViews.findViewById(R.id.scrollHint);
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        init();
    }

}
