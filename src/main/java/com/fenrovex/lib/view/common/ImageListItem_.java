/*
 * Wires ImageListItem at run time. Each constructor registers the instance on its own notifier and
 * injects the shared common bean. The first onFinishInflate inflates the row layout into the view
 * itself, then fires the notifier so onViewChanged binds the four child views. The build methods
 * call onFinishInflate directly, because a view created in code is never finished by a layout
 * inflater.
 */
package com.fenrovex.lib.view.common;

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

public final class ImageListItem_ extends ImageListItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating and binding twice when onFinishInflate runs once from build and
     * again from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImageListItem_(Context context) {
        super(context);
        init_();
    }

    public ImageListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ImageListItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ImageListItem build(Context context) {
        ImageListItem_ instance = new ImageListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_image_list_item, this);
            // Fires only after inflation, so findViewById in onViewChanged can find the child
            // views.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration lands on it, then restores the
        // previous notifier so an enclosing view being built is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        common = Common_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ImageListItem build(Context context, AttributeSet attrs) {
        ImageListItem_ instance = new ImageListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ImageListItem build(Context context, AttributeSet attrs, int defStyle) {
        ImageListItem_ instance = new ImageListItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        description = ((TextView) hasViews.findViewById(R.id.description));
        image = ((ImageView) hasViews.findViewById(R.id.image));
        title = ((TextView) hasViews.findViewById(R.id.title));
        more = ((StyledTextView) hasViews.findViewById(R.id.more));
    }

}
