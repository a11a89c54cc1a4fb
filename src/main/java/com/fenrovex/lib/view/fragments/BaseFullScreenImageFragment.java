/*
 * Shows one bitmap full screen with pinch zoom and a close button. A subclass supplies the bitmap
 * through getBitmap and calls initializeView once the views are bound, which wraps the image view
 * in a PhotoViewAttacher. Tapping the photo shows or hides the close button, and the close button
 * goes back through the hosting activity.
 */
package com.fenrovex.lib.view.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fenrovex.lib.data.ContentItem;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoViewAttacher;

@EFragment(resName = "screen_fullscreen_image_simple")
public abstract class BaseFullScreenImageFragment<CT extends ContentItem> extends BaseFragment<CT> {


    @ViewById
    protected ImageView imgFullScreen;

    @ViewById
    protected View imgBtnClose;
    /**
     * Upper zoom limit handed to the attacher, so pinch zoom stops at a scale of 5.
     */
    protected static final float MAX_ZOOM = 5f;

    protected PhotoViewAttacher mAttacher;

    protected void initializeView() {
        // Needs imgFullScreen to be injected already, so call this only after view binding. A null
        // bitmap leaves whatever image the layout already set.
        mAttacher = new PhotoViewAttacher(imgFullScreen);
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mAttacher.setMaximumScale(MAX_ZOOM);
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());

        Bitmap bmp = getBitmap();
        if (bmp != null) {
            imgFullScreen.setImageBitmap(getBitmap());
        }
    }

    protected void showOrHideControls() {
        if (imgBtnClose.getVisibility() == View.VISIBLE) {
            imgBtnClose.setVisibility(View.GONE);
        } else {
            imgBtnClose.setVisibility(View.VISIBLE);
        }
    }

    @Click(resName = "img_btn_close")
    protected void onClickClose() {
        back();
    }

    protected abstract Bitmap getBitmap();

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            showOrHideControls();
        }

    }
}
