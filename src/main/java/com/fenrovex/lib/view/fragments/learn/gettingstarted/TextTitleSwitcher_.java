/*
 * Subclass that inflates item_mode_dial_info into itself, looks up the child views by id and then
 * runs TextTitleSwitcher's init. Each constructor registers the instance with its own notifier.
 * onFinishInflate inflates once and fires that notifier, which calls onViewChanged to assign the
 * fields. The build factories call onFinishInflate themselves for instances created in code rather
 * than from XML.
 */
package com.fenrovex.lib.view.fragments.learn.gettingstarted;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextSwitcher;

import com.fenrovex.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TextTitleSwitcher_
    extends TextTitleSwitcher
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation if onFinishInflate is called both by build and by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TextTitleSwitcher_(Context context) {
        super(context);
        init_();
    }

    public TextTitleSwitcher_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TextTitleSwitcher build(Context context) {
        TextTitleSwitcher_ instance = new TextTitleSwitcher_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_mode_dial_info, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after inflation, so the children already exist when the base class finishes.
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier only long enough to register with it, then restores
        // the previous notifier so that other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TextTitleSwitcher build(Context context, AttributeSet attrs) {
        TextTitleSwitcher_ instance = new TextTitleSwitcher_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are set before init, which uses title and text. scroll and dividingLine stay null
        // when the layout has no view with that id.
        scroll = ((ScrollView) hasViews.findViewById(R.id.scroll));
        dividingLine = hasViews.findViewById(R.id.dividingLine);
        title = ((TextSwitcher) hasViews.findViewById(R.id.title));
        text = ((TextSwitcher) hasViews.findViewById(R.id.text));
        init();
    }

}
