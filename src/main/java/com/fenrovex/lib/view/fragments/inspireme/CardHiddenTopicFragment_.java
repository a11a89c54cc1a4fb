/*
 * Subclass that fills in what CardHiddenTopicFragment's annotations ask for: pref, common, the
 * inflated topic layout, table and the four tiles. The constructors set pref and common and
 * register this instance on its own notifier. The first onFinishInflate adds the topic layout to
 * this view and fires the notifier, and onViewChanged binds the views and then calls init(). The
 * build factories trigger that same path for views created in code.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.common.Common_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardHiddenTopicFragment_
    extends CardHiddenTopicFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated and init() from running again if onFinishInflate is
     * called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardHiddenTopicFragment_(Context context) {
        super(context);
        init_();
    }

    public CardHiddenTopicFragment_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CardHiddenTopicFragment build(Context context, AttributeSet attrs) {
        CardHiddenTopicFragment_ instance = new CardHiddenTopicFragment_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.inspire_card_topic_hidden, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // While this instance's notifier is current, the fields are set and the listener is
        // registered; the prior notifier is restored so views nested in a larger build keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new CorePref_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        common = Common_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * onFinishInflate is called here because the framework only calls it for views inflated from
     * XML.
     */
    public static CardHiddenTopicFragment build(Context context) {
        CardHiddenTopicFragment_ instance = new CardHiddenTopicFragment_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The base class's table is looked up together with the tiles, and every binding precedes
        // init().
        table = ((ViewGroup) hasViews.findViewById(R.id.table));
        card4 = ((CardHiddenView) hasViews.findViewById(R.id.card4));
        card1 = ((CardHiddenView) hasViews.findViewById(R.id.card1));
        card2 = ((CardHiddenView) hasViews.findViewById(R.id.card2));
        card3 = ((CardHiddenView) hasViews.findViewById(R.id.card3));
        init();
    }
}
