/*
 * A final subclass of MenuLevel3LeafView that inflates menu_level3_leaf into itself, binds
 * tvTitle, then calls init. The build methods create an instance and call onFinishInflate
 * immediately, so tvTitle is bound before MenuLevel2View calls setData on it. Each constructor
 * registers the instance with its own notifier, which onFinishInflate fires once.
 */
package com.fenrovex.lib.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuLevel3LeafView_
    extends MenuLevel3LeafView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated, and listeners notified, more than once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuLevel3LeafView_(Context context) {
        super(context);
        init_();
    }

    public MenuLevel3LeafView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuLevel3LeafView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MenuLevel3LeafView build(Context context) {
        MenuLevel3LeafView_ instance = new MenuLevel3LeafView_(context);
        // Views made with new do not get onFinishInflate from the framework, so build triggers
        // inflation and binding here.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.menu_level3_leaf, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's, the listener is registered,
        // and the earlier notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MenuLevel3LeafView build(Context context, AttributeSet attrs) {
        MenuLevel3LeafView_ instance = new MenuLevel3LeafView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuLevel3LeafView build(Context context, AttributeSet attrs, int defStyle) {
        MenuLevel3LeafView_ instance = new MenuLevel3LeafView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        // init sets orientation, background and click listener once tvTitle is bound.
        init();
    }

}
