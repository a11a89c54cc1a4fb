/*
 * Concrete subclass of QuickStartGuideListItem that inflates item_image_list_item into itself and
 * fills in its view fields. Each constructor runs init_, which registers this object as a listener
 * on its own notifier and fetches the Common instance. build then calls onFinishInflate, which
 * inflates the layout once and notifies the listener, whose onViewChanged looks up more, image and
 * title by id. Rows should be created through build so that the views exist before setData.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.common.Common_;
import com.fenrovex.lib.view.component.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuickStartGuideListItem_ extends QuickStartGuideListItem implements HasViews, OnViewChangedListener {
    /**
     * Stops onFinishInflate from inflating the layout again when it is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuickStartGuideListItem_(Context context) {
        super(context);
        this.init_();
    }

    public QuickStartGuideListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init_();
    }

    public QuickStartGuideListItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init_();
    }

    public static QuickStartGuideListItem build(Context context) {
        QuickStartGuideListItem_ instance = new QuickStartGuideListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if(!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(this.getContext(), R.layout.item_image_list_item, this);
            // Triggers onViewChanged, which binds more, image and title; until then those fields
            // are null.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }

        // super runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own so that the registration
        // lands on it, then restored so that other views' setup is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.common = Common_.getInstance_(this.getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static QuickStartGuideListItem build(Context context, AttributeSet attrs) {
        QuickStartGuideListItem_ instance = new QuickStartGuideListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static QuickStartGuideListItem build(Context context, AttributeSet attrs, int defStyle) {
        QuickStartGuideListItem_ instance = new QuickStartGuideListItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.more = (StyledTextView)hasViews.findViewById(R.id.more);
        this.image = (ImageView)hasViews.findViewById(R.id.image);
        this.title = (TextView)hasViews.findViewById(R.id.title);
    }
}
