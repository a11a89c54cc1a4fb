/*
 * Subclass for the base hidden-card view that fills common and binds table before running init().
 * Unlike the approach and topic variants, it inflates no layout of its own. findViewById therefore
 * only sees children already attached when onFinishInflate first runs, such as those declared
 * inside this view's XML tag. A view built in code through build() has no children, so table stays
 * null.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.common.Common_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardHiddenFragment_
    extends CardHiddenFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure onViewChanged and init() run once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardHiddenFragment_(Context context) {
        super(context);
        init_();
    }

    public CardHiddenFragment_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CardHiddenFragment build(Context context, AttributeSet attrs) {
        CardHiddenFragment_ instance = new CardHiddenFragment_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration and common are set while this instance's notifier is current; restoring
        // the previous one keeps outer views that are still being built on theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        common = Common_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CardHiddenFragment build(Context context) {
        CardHiddenFragment_ instance = new CardHiddenFragment_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only view bound here; init() follows it.
        table = ((ViewGroup) hasViews.findViewById(R.id.table));
        init();
    }
}
