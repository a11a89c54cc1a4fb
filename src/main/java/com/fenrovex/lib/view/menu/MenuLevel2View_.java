/*
 * A final subclass of MenuLevel2View that inflates menu_level2 into itself, binds tvTitle,
 * submenuPanel and titlePanel, then runs init. The build methods are the intended way in: they
 * construct the view and call onFinishInflate straight away, so submenuPanel is available when
 * setData adds leaves to it. Each constructor registers the instance with its own notifier, which
 * onFinishInflate fires once.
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

public final class MenuLevel2View_
    extends MenuLevel2View
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and listeners are notified at most once for this instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuLevel2View_(Context context) {
        super(context);
        init_();
    }

    public MenuLevel2View_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuLevel2View_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MenuLevel2View build(Context context) {
        MenuLevel2View_ instance = new MenuLevel2View_(context);
        // A view made with new is never inflated from XML, so nothing else would call
        // onFinishInflate; build calls it so the children exist.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.menu_level2, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on this instance's notifier, and afterwards the static
        // current notifier is restored to what it was before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MenuLevel2View build(Context context, AttributeSet attrs) {
        MenuLevel2View_ instance = new MenuLevel2View_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuLevel2View build(Context context, AttributeSet attrs, int defStyle) {
        MenuLevel2View_ instance = new MenuLevel2View_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        submenuPanel = ((ViewGroup) hasViews.findViewById(R.id.submenuPanel));
        titlePanel = ((ViewGroup) hasViews.findViewById(R.id.titlePanel));
        // Called after all three fields are bound, so init sees a fully bound view.
        init();
    }

}
