/*
 * Subclass that supplies what CardHiddenApproachFragment's annotations declare: the preference
 * object, the common data instance, the inflated approach layout, and the bound table and four
 * tiles. Construction fills pref and common and registers this instance with its own notifier. The
 * first onFinishInflate inflates the layout into this view and fires that notifier, whose
 * onViewChanged binds the views and calls init(). Because of that order, pref and common are ready
 * before init() reads them.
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

public final class CardHiddenApproachFragment_
    extends CardHiddenApproachFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a later call, such as from the framework after build(),
     * does not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardHiddenApproachFragment_(Context context) {
        super(context);
        init_();
    }

    public CardHiddenApproachFragment_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CardHiddenApproachFragment build(Context context, AttributeSet attrs) {
        CardHiddenApproachFragment_ instance = new CardHiddenApproachFragment_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.inspire_card_hidden_approach, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The field setup and the registration happen while this instance's notifier is the
        // current one, and the previous notifier is put back afterwards, so nested views being
        // built keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new CorePref_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        common = Common_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Used when the view is made in code; calling onFinishInflate here does the inflation that XML
     * would otherwise trigger.
     */
    public static CardHiddenApproachFragment build(Context context) {
        CardHiddenApproachFragment_ instance = new CardHiddenApproachFragment_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // table is the base class's field and is bound alongside the tiles before init() runs.
        table = ((ViewGroup) hasViews.findViewById(R.id.table));
        card3 = ((CardHiddenView) hasViews.findViewById(R.id.card3));
        card2 = ((CardHiddenView) hasViews.findViewById(R.id.card2));
        card1 = ((CardHiddenView) hasViews.findViewById(R.id.card1));
        card4 = ((CardHiddenView) hasViews.findViewById(R.id.card4));
        // init() comes after all the bindings, so card1 to card4 are already set when the label
        // code reads them.
        init();
    }
}
