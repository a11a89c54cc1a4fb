/*
 * ImageView that sizes itself from the measured width and the drawable's intrinsic ratio, and can
 * halve images that are taller than wide. The protected flags are set by subclasses or by
 * same-package owners before measuring.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewAspectRatio
	extends ImageView
{
	protected boolean keepAspectRatio = true;
	protected boolean smallHeight     = false;
	protected boolean matchWidth      = false;

	public ImageViewAspectRatio(Context context)
	{
		super(context);
	}

	public ImageViewAspectRatio(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ImageViewAspectRatio(Context context, AttributeSet attrs, int defStyle)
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
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// This check reads the size from the last layout, so it takes effect only after the view
		// has been laid out taller than wide. Both dimensions are then halved.
		if (smallHeight && (getHeight() > getWidth()))
			if (keepAspectRatio && getDrawable() != null && getDrawable().getIntrinsicWidth() > 0)
			{
				// Height is width times the drawable's height over its width. For example, width
				// 400 with a 200×300 drawable gives 600, and integer division truncates any
				// fraction.
				int height = widthSize * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();

				setMeasuredDimension(widthSize / 2, height / 2);
			}
			else
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else if (keepAspectRatio && getDrawable() != null && getDrawable().getIntrinsicWidth() > 0)
		{
			int height = widthSize * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();

			// portrait images are halved when smallHeight is set
			if (smallHeight && (height > widthSize))
			{
				if (matchWidth)
				{
					// matchWidth keeps the full width and crops to fill the halved height, instead
					// of shrinking both sides.
					setMeasuredDimension(widthSize, height / 2);
					setScaleType(ScaleType.CENTER_CROP);
				}
				else
					setMeasuredDimension(widthSize / 2, height / 2);
			}
			else
				setMeasuredDimension(widthSize, height);
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
