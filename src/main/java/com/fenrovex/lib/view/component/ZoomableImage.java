/*
 * AndroidAnnotations view group that shows an asset image and opens it fullscreen when tapped.
 * setImageSource stores the path and the owning content item, then loads the bitmap on a
 * background thread. The load prefers the thumbnail unless the full image is requested, and the
 * result is posted to the inner image view on the UI thread. A click on the image or the zoom
 * button hands the media path, background color, image type and item to the hosting activity, but
 * only when that activity is a CanonActivity.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "component_zoomable_image")
public class ZoomableImage
	extends FrameLayout
{
	private OLDWebtrendsHelper.ImageType		imageType	= OLDWebtrendsHelper.ImageType.PHOTO;

	private boolean				reduceWidth	= false;

	/**
	 * Holds a color resource id, not a color value, and passes it on to the fullscreen view.
	 */
	private int					fullscreenBackgroundColor	= R.color.black;
	
	private ContentItem ownerBean;
	
	private String imgPath;

	//----------------------------------------------------------------------------------------------

	@ViewById
	ImageViewAspectRatio		image;

	@ViewById
	ImageButton					zoomButton;

	//----------------------------------------------------------------------------------------------

	public ZoomableImage(Context context)
	{
		super(context);
	}

	public ZoomableImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Only this constructor reads the XML attributes; the other two keep the field defaults
		// (PHOTO and no width reduction).
		getImageType(context, attrs);
	}

	public ZoomableImage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	//----------------------------------------------------------------------------------------------

	private void getImageType(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomableImage);
		// A missing imageType attribute falls back to value 1 before it is mapped to the enum.
		imageType = OLDWebtrendsHelper.ImageType.forTypeValue(a.getInt(R.styleable.ZoomableImage_imageType, 1));
		reduceWidth = a.getBoolean(R.styleable.ZoomableImage_reduceWidth, false);
		a.recycle();
	}

    public void setImageSource(String imgPath, ContentItem ownerBean)
	{
        // Both fields must be set before loading starts, because the background load and any later
        // zoom tap read them.
        this.imgPath = imgPath;
        this.ownerBean = ownerBean;
        createBitmap();
	}

    public void setImageSource(String imgPath, ContentItem ownerBean, boolean thumbnail)
    {
        this.imgPath = imgPath;
        this.ownerBean = ownerBean;
        // When thumbnail is true, the thumbnail is tried first with the media file as fallback.
        // When it is false, only the media file is loaded.
        if (thumbnail)
        {
            createBitmap();
        }
        else
        {
            createFullBitmap();
        }
    }


	@Background
	void createBitmap()
	{
		Bitmap bmp = ImgManager.getBitmapFromAsset(ownerBean.getThumbnailPath(imgPath));

		if (bmp == null)
            bmp = ImgManager.getBitmapFromAsset(ownerBean.getMediaPath(imgPath));

		// If neither file is found, the image view keeps whatever it was already showing.
		if (bmp == null)
			return;

		// A taller-than-wide bitmap switches the inner image to half-size mode before the bitmap
		// is set, so the next measure uses that mode. This method sets the flag but never clears
		// it.
		if (reduceWidth && bmp.getHeight() > bmp.getWidth())
			image.smallHeight = reduceWidth;

		setBitmapForImage(bmp);
	}

	@Background
	void createFullBitmap()
	{
		Bitmap bmp = ImgManager.getBitmapFromAsset(ownerBean.getMediaPath(imgPath));

		if (bmp == null)
			return;

		if (reduceWidth && bmp.getHeight() > bmp.getWidth())
			image.smallHeight = reduceWidth;

		setBitmapForImage(bmp);
	}

	@UiThread
	void setBitmapForImage(Bitmap bmp)
	{
		image.setImageBitmap(bmp);
	}
	
	public void setFullscreenBackgroundColorResId(int fullscreenBackgroundColor)
	{
		this.fullscreenBackgroundColor = fullscreenBackgroundColor;
	}

	//----------------------------------------------------------------------------------------------

	@Click(resName = "image")
	void onImageClick()
	{
		zoomImage();
	}

	@Click(resName = "zoomButton")
	void onZoomButtonClick()
	{
		zoomImage();
	}

	private void zoomImage()
	{
		// With a context of any other type, a tap does nothing.
		if (getContext() instanceof CanonActivity)
		{
			CanonActivity canonActivity = (CanonActivity) getContext();
			canonActivity.showImageAsFullscreen(ownerBean.getMediaPath(imgPath), fullscreenBackgroundColor, imageType, ownerBean);
		}
	}
}
