/*
 * A subclass of LensItemView that inflates item_lens_view into itself once, binds the annotated
 * view fields by id, injects the common bean and wires the button to click. Each constructor
 * registers the instance with its own OnViewChangedNotifier; inflation in onFinishInflate then
 * notifies it, and onViewChanged fills the fields. The static build methods construct and inflate
 * in one step for use from code.
 */
package com.fenrovex.lib.view.fragments.explore.lensbeginner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.common.Common_;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.component.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LensItemView_
        extends LensItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since build calls onFinishInflate itself and inflation from
     * XML calls it as well.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public LensItemView_(Context context) {
        super(context);
        init_();
    }

    public LensItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LensItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static LensItemView build(Context context) {
        LensItemView_ instance = new LensItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_lens_view, this);
            // Fields are bound only after the layout's children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only while registering the listener and injecting
        // common; the previous notifier is then restored, so the registration applies to this
        // instance alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        common = Common_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LensItemView build(Context context, AttributeSet attrs) {
        LensItemView_ instance = new LensItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static LensItemView build(Context context, AttributeSet attrs, int defStyle) {
        LensItemView_ instance = new LensItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = (ImageView) hasViews.findViewById(R.id.image);
        disableImage = (ImageView) hasViews.findViewById(R.id.disableImage);
        description = (StyledTextView) hasViews.findViewById(R.id.description);
        disable = hasViews.findViewById(R.id.disable);
        button = (CustomRoundedButton) hasViews.findViewById(R.id.button);
        text = (StyledTextView) hasViews.findViewById(R.id.text);
        View view_button = hasViews.findViewById(R.id.button);
        // No click listener is set when the layout has no button.
        if (view_button != null) {
            view_button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LensItemView_.this.click();
                }
            });
        }
    }

}
