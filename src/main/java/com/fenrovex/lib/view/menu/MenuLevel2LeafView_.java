/*
 * A final subclass of MenuLevel2LeafView that inflates the menu_level2_leaf layout into itself,
 * binds tvTitle and titlePanel from it, then runs init. The static build methods construct an
 * instance and call onFinishInflate at once, so its views exist before setData is called. Each
 * constructor registers the instance as a listener on its own notifier, and onFinishInflate fires
 * that notifier once.
 */
package com.fenrovex.lib.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuLevel2LeafView_
    extends MenuLevel2LeafView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the notifier fired at most once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuLevel2LeafView_(Context context) {
        super(context);
        init_();
    }

    public MenuLevel2LeafView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuLevel2LeafView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MenuLevel2LeafView build(Context context) {
        MenuLevel2LeafView_ instance = new MenuLevel2LeafView_(context);
        // The framework calls onFinishInflate only for views inflated from XML, so build calls it
        // itself for a view made with new.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.menu_level2_leaf, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own, the listener is
        // registered on it, and the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MenuLevel2LeafView build(Context context, AttributeSet attrs) {
        MenuLevel2LeafView_ instance = new MenuLevel2LeafView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuLevel2LeafView build(Context context, AttributeSet attrs, int defStyle) {
        MenuLevel2LeafView_ instance = new MenuLevel2LeafView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        titlePanel = ((ViewGroup) hasViews.findViewById(R.id.titlePanel));
        // init runs only after both fields are assigned, so it can rely on them.
        init();
    }

}
