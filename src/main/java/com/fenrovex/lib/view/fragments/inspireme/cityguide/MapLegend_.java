/*
 * Subclass of MapLegend that inflates the legend layout into itself, looks up the child views,
 * hooks the button click to the expand or collapse handler and then runs init. Each constructor
 * registers the instance with its own change notifier. Inflation happens in onFinishInflate: the
 * build methods call it directly for views made in code, and the framework calls it for views
 * created from XML.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapLegend_
        extends MapLegend
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, because onFinishInflate can be reached both through build
     * and through the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapLegend_(Context context) {
        super(context);
        init_();
    }

    public static MapLegend build(Context context) {
        MapLegend_ instance = new MapLegend_(context);
        // Views made in code are never finished by the layout inflater, so this call does the
        // inflation and binding.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cityguide_legend, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only while this listener registers, and the previous notifier
        // is then put back, so other views keep their own.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public MapLegend_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MapLegend build(Context context, AttributeSet attrs) {
        MapLegend_ instance = new MapLegend_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public MapLegend_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MapLegend build(Context context, AttributeSet attrs, int defStyle) {
        MapLegend_ instance = new MapLegend_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = (LinearLayout) hasViews.findViewById(R.id.list);
        cityNameLabel = (TextView) hasViews.findViewById(R.id.cityNameLabel);
        hideShowButton = (ImageView) hasViews.findViewById(R.id.hideShowButton);
        {
            View view = hasViews.findViewById(R.id.hideShowButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MapLegend_.this.onExpandHideClick();
                    }
                });
            }
        }
        // Called last so init sees all three views bound, along with any data set earlier.
        init();
    }
}
