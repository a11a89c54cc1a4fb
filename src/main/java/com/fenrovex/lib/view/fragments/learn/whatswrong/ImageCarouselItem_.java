/*
 * Subclass of ImageCarouselItem that builds its own content by inflating item_image_carousel into
 * itself and then filling the parent's view fields by id. Each constructor registers the instance
 * with its private notifier. Inflation happens once, in onFinishInflate, and its notification
 * triggers onViewChanged, which binds the fields. The static build methods call onFinishInflate at
 * once, so views made in code are ready to use.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.view.component.RoundedCornerImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageCarouselItem_ extends ImageCarouselItem implements HasViews, OnViewChangedListener  {
	/**
	 * Ensures the layout is inflated only once, even if onFinishInflate is called more than once.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ImageCarouselItem_(Context context) {
		super(context);
		init_();
	}

	public ImageCarouselItem_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public ImageCarouselItem_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	/**
	 * A view created in code never gets onFinishInflate from a layout inflater, so it is called
	 * here; without it every view field in the parent stays null.
	 */
	public static ImageCarouselItem build(Context context) {
		ImageCarouselItem_ instance = new ImageCarouselItem_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static ImageCarouselItem build(Context context, AttributeSet attrs) {
		ImageCarouselItem_ instance = new ImageCarouselItem_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ImageCarouselItem build(Context context, AttributeSet attrs, int defStyle) {
		ImageCarouselItem_ instance = new ImageCarouselItem_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_image_carousel, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swaps in this instance's notifier so the static register call attaches the listener to
		// it, then restores the previous notifier so other views being built are not affected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		image = ((RoundedCornerImageView) hasViews.findViewById(R.id.image));
		text = ((TextView) hasViews.findViewById(R.id.text));
		mainLayout = ((FrameLayout) hasViews.findViewById(R.id.mainLayout));
		title = ((TextView) hasViews.findViewById(R.id.title));
	}

}
