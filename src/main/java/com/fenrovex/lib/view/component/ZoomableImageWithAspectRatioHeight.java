/*
 * Loads an image from app assets on a background thread, shows it in one of two child views chosen
 * by its shape, and opens the full media file full screen when tapped. setImageSource stores the
 * path and owning item, then starts either the thumbnail load, which falls back to the media path,
 * or the full media load. Both loaders pass the bitmap to setBitmapForImage on the UI thread.
 * imgPath and ownerBean are shared by the loaders and the zoom handler, so setImageSource must run
 * before a tap reaches zoomImage. The image type and reduceWidth are read from XML only by the
 * two-argument constructor.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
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

@EViewGroup(resName = "component_zoomable_image_with_aspect_ratio_height")
public class ZoomableImageWithAspectRatioHeight extends FrameLayout {

    @ViewById
    ImageViewAspectRatioHeight image;

    @ViewById
    ImageViewAspectRatio imageAspectRatio;

    @ViewById
    ImageButton zoomButton;

    private String imgPath;

    private ContentItem ownerBean;

    /**
     * Kept as this default unless the two-argument constructor reads a value from XML.
     */
    private OLDWebtrendsHelper.ImageType imageType = OLDWebtrendsHelper.ImageType.PHOTO;

    /**
     * When true, a portrait bitmap sets smallHeight on the portrait view before it is shown.
     */
    private boolean reduceWidth = false;

    public ZoomableImageWithAspectRatioHeight(Context context) {
        super(context);
    }

    public ZoomableImageWithAspectRatioHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        getImageType(context, attrs);
    }

    public ZoomableImageWithAspectRatioHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads imageType (type value 1 when absent) and reduceWidth (false when absent), then
     * recycles the TypedArray, which must not be read afterwards.
     */
    private void getImageType(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZoomableImage);
        imageType = OLDWebtrendsHelper.ImageType.forTypeValue(typedArray.getInt(R.styleable.ZoomableImage_imageType, 1));
        reduceWidth = typedArray.getBoolean(R.styleable.ZoomableImage_reduceWidth, false);
        typedArray.recycle();
    }

    public void setImageSource(String imgPath, ContentItem bean) {
        this.imgPath = imgPath;
        this.ownerBean = bean;
        createBitmap();
    }

    /**
     * A true thumbnail flag takes the thumbnail-first path; false loads only the full media file,
     * with no fallback.
     */
    public void setImageSource(String imgPath, ContentItem bean, boolean thumbnail) {
        this.imgPath = imgPath;
        this.ownerBean = bean;
        if (thumbnail) {
            createBitmap();
        } else {
            createFullBitmap();
        }
    }


    @Background
    void createBitmap(){
        // Tries the thumbnail first and then the media path; if both give null, both child views
        // stay as they were.
        Bitmap bmp = ImgManager.getBitmapFromAsset(ownerBean.getThumbnailPath(imgPath));
        if (bmp == null) {
            bmp = ImgManager.getBitmapFromAsset(ownerBean.getMediaPath(imgPath));    //fallback option
        }
        if (bmp == null) {
            return;
        }
        // Only a bitmap taller than it is wide changes smallHeight, and then always to true;
        // square or landscape bitmaps leave it unchanged.
        if (reduceWidth && bmp.getHeight() > bmp.getWidth()) {
            image.smallHeight = reduceWidth;
        }
        setBitmapForImage(bmp);
    }

    @Background
    void createFullBitmap() {
        Bitmap bmp = ImgManager.getBitmapFromAsset(ownerBean.getMediaPath(imgPath));
        if (bmp != null) {
            if (reduceWidth && bmp.getHeight() > bmp.getWidth()) {
                image.smallHeight = reduceWidth;
            }
            setBitmapForImage(bmp);
        }
    }

    @UiThread
    void setBitmapForImage(Bitmap bmp){
        // Only a strictly portrait bitmap goes to image. A square one, such as 500 by 500, goes to
        // imageAspectRatio like a landscape one, and the other view is hidden.
        if (bmp.getWidth() < bmp.getHeight()) {
            image.setImageBitmap(bmp);
            imageAspectRatio.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
            imageAspectRatio.setVisibility(View.VISIBLE);
            imageAspectRatio.setImageBitmap(bmp);
        }
    }

    /**
     * Colour resource id passed to the full-screen view; black unless
     * setFullscreenBackgroundColorResId replaced it.
     */
    private int fullscreenBackgroundColor = R.color.black;
    public void setFullscreenBackgroundColorResId(int color) {
        fullscreenBackgroundColor = color;
    }

    @Click(resName = "image")
    void onImageClick() {
        zoomImage();
    }

    @Click(resName = "zoomButton")
    void onZoomButtonClick() {
        zoomImage();
    }

    /**
     * Does nothing unless the context is that activity type; otherwise it shows the full media
     * path, never the thumbnail.
     */
    private void zoomImage(){
        if (getContext() instanceof CanonActivity) {
            CanonActivity canonActivity = (CanonActivity) getContext();
            canonActivity.showImageAsFullscreen(ownerBean.getMediaPath(imgPath), fullscreenBackgroundColor, imageType, ownerBean);
        }
    }

}
