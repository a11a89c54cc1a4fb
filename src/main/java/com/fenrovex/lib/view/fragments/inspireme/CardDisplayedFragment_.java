/*
 * Subclass that carries out the layout inflation and view binding declared by the annotations on
 * CardDisplayedFragment. Each constructor registers the instance with its own change notifier. The
 * first onFinishInflate inflates the card layout into this view and fires that notifier, so
 * onViewChanged looks up the title, image and description views, hooks the close button to
 * close(), and runs init(). The build factories call onFinishInflate themselves, because a view
 * created in code does not get that callback from the framework, while XML inflation calls it
 * after adding the children.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardDisplayedFragment_
    extends CardDisplayedFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, for example when build() has already run onFinishInflate and
     * the method is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardDisplayedFragment_(Context context) {
        super(context);
        init_();
    }

    public CardDisplayedFragment_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CardDisplayedFragment build(Context context, AttributeSet attrs) {
        CardDisplayedFragment_ instance = new CardDisplayedFragment_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.inspire_card_displayed, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // AndroidAnnotations keeps one static current notifier. Swapping in this instance's
        // notifier makes the registration below land on it. Putting the previous one back
        // afterwards keeps any outer view still under construction pointed at its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CardDisplayedFragment build(Context context) {
        CardDisplayedFragment_ instance = new CardDisplayedFragment_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cardTitle = ((TextView) hasViews.findViewById(R.id.cardTitle));
        cardImage = ((ImageView) hasViews.findViewById(R.id.cardImage));
        cardDescription = ((TextView) hasViews.findViewById(R.id.cardDescription));
        // The close button is optional: if the layout lacks it, no click handler is set and
        // nothing here calls close().
        View view_btn_close = hasViews.findViewById(R.id.btn_close);
        if (view_btn_close!= null) {
            view_btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        // init() runs last, so every field above is bound before it.
        init();
    }
}
