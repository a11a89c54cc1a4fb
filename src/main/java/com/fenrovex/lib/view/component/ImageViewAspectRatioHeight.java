/*
 * ImageView variant that derives its width from an exact height and the drawable's intrinsic
 * ratio, and falls back to the normal ImageView measure in every other case.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewAspectRatioHeight
	extends ImageViewAspectRatio
{
	private static final String TAG = ImageViewAspectRatioHeight.class.getCanonicalName();

	/**
	 * This field hides the parent's keepAspectRatio, so onMeasure here reads this copy. It starts
	 * true, and setting the parent's flag does not change it.
	 */
	protected boolean			keepAspectRatio	= true;

	public ImageViewAspectRatioHeight(Context context)
	{
		super(context);
	}

	public ImageViewAspectRatioHeight(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ImageViewAspectRatioHeight(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Set the view's size
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// keep aspect ratio if a drawable is defined

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (keepAspectRatio && getDrawable() != null && getDrawable().getIntrinsicWidth() > 0)
		{
			// Only an EXACTLY height gives a fixed size to work from. For example, height 300 with
			// a 200×100 drawable gives width 600.
			if (heightMode == MeasureSpec.EXACTLY)
			{
				int width = heightSize * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
				setMeasuredDimension(width, heightSize);
			}
			else
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
}
