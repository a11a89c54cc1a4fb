/*
 * Subclass that inflates the tile layout into this LinearLayout and binds the left and right text
 * views. Each of the three constructors registers the instance with its own notifier; the first
 * onFinishInflate inflates the layout and fires that notifier, and onViewChanged then looks up
 * both views. There is no init step, so the tile is ready for setText once onFinishInflate has
 * run, whether from XML inflation or from one of the three build factories.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrovex.lib.R;
import com.fenrovex.lib.view.component.AutoResizeStyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardHiddenView_
    extends CardHiddenView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeat onFinishInflate call from inflating the tile layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardHiddenView_(Context context) {
        super(context);
        init_();
    }

    public CardHiddenView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CardHiddenView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CardHiddenView build(Context context) {
        CardHiddenView_ instance = new CardHiddenView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.inspireme_card_hiden_text_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener registration goes onto this instance's notifier, and the previous current
        // notifier is restored so an enclosing view still under construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CardHiddenView build(Context context, AttributeSet attrs) {
        CardHiddenView_ instance = new CardHiddenView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Matches the three-argument constructor and passes defStyle through to LinearLayout.
     */
    public static CardHiddenView build(Context context, AttributeSet attrs, int defStyle) {
        CardHiddenView_ instance = new CardHiddenView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for a missing id, so a layout without textLeft or textRight
        // leaves that field null.
        textLeft = ((AutoResizeStyledTextView) hasViews.findViewById(R.id.textLeft));
        textRight = ((AutoResizeStyledTextView) hasViews.findViewById(R.id.textRight));
    }
}
