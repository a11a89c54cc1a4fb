package com.fenrovex.lib.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.ImgManager;

/**
 * Image view that draws its bitmap with rounded corners, where only the corners enabled by the
 * flags are rounded.
 */
public class RoundedCornerImageView extends ImageViewAspectRatio
{

	private float	cornerRadius;
	private float	bitmapCornerRadius;
	/** The last bitmap this view rounded itself. */
	private Bitmap	roundedBitmap;
	private boolean	cornerTL = false;
	private boolean	cornerTR = false;
	private boolean	cornerBL = false;
	private boolean	cornerBR = false;

	public RoundedCornerImageView(Context context)
	{
		// Created without attributes, no corners are enabled and the radius stays 0.
		super(context);

	}

	public RoundedCornerImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		getXMLAttribute(context, attrs);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		getXMLAttribute(context, attrs);

	}

	private void getXMLAttribute(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView);
		cornerRadius = a.getDimension(R.styleable.RoundedCornerImageView_cornerRadius, 0);
		cornerTR     = a.getBoolean(R.styleable.RoundedCornerImageView_cornerTR, false);
		cornerTL     = a.getBoolean(R.styleable.RoundedCornerImageView_cornerTL, false);
		cornerBR       = a.getBoolean(R.styleable.RoundedCornerImageView_cornerBR, false);
		cornerBL       = a.getBoolean(R.styleable.RoundedCornerImageView_cornerBL, false);
		keepAspectRatio = a.getBoolean(R.styleable.RoundedCornerImageView_keepAspectRatio, false);
		smallHeight     = a.getBoolean(R.styleable.RoundedCornerImageView_smallHeight, false);
		matchWidth      = a.getBoolean(R.styleable.RoundedCornerImageView_matchWidth, false);
		a.recycle();
	}

	/**
	 * Updates only the view-space radius; the bitmap is rebuilt on a later draw once the scaled
	 * radius differs.
	 */
	public void setCornerRadius(int cornerRadius)
	{
		this.cornerRadius = cornerRadius;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		boolean dodraw = false;
		// Only bitmap drawables are rounded; any other drawable is drawn as it is.
		BitmapDrawable drawable = getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) getDrawable() : null;

		if (drawable != null && drawable.getBitmap() != null)
		{
			Bitmap bitmap = drawable.getBitmap();

			if (bitmap != null)
			{

				if (this.getWidth() != 0)
				{
					int bitWidth = bitmap.getWidth();
					int viewWidth = this.getWidth();
					// corner radius in bitmap pixels for the current view width
					float br = cornerRadius * bitWidth/viewWidth;
					// The rounded bitmap is rebuilt when the scaled radius changes or another bitmap
					// was set; setImageBitmap then triggers a new draw, and this frame is skipped.
					if (this.bitmapCornerRadius != br || bitmap != roundedBitmap)
					{
						dodraw = true;
						int bitHeight = bitmap.getHeight();
						bitmapCornerRadius = br;
						bitmap = ImgManager.makeRoundedCornerBitmap(bitmap, bitmapCornerRadius, bitWidth, bitHeight,
								cornerTL, cornerTR, cornerBL, cornerBR);
						roundedBitmap = bitmap;

                        setImageBitmap(bitmap);

					}
				}
			}
		}
		if (!dodraw)
		{
			super.onDraw(canvas);
		}
	}

    public void setImageSource(String imgPath, ContentItem ownerBean)
    {
        Bitmap bmp = ImgManager.getBitmapFromAsset(ownerBean.getThumbnailPath(imgPath));

        if (bmp == null)
        {
            bmp = ImgManager.getBitmapFromAsset(ownerBean.getMediaPath(imgPath));
        }

        // Uses the last computed bitmap radius, which stays 0 until the view has been drawn with a
        // non-zero width. With neither image there is nothing to show.
        if (bmp != null)
        {
            bmp = ImgManager.makeRoundedCornerBitmap(bmp, bitmapCornerRadius, bmp.getWidth(), bmp.getHeight(), cornerTL, cornerTR, cornerBL, cornerBR);
        }
        setImageBitmap(bmp);
    }
}
