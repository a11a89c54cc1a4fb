/*
 * Shows two photos stacked in one frame with a draggable divider, for a before-and-after
 * comparison. setData scales each asset to the screen width, draws a caption band into it and
 * rounds its corners, then adds a pre-draw listener. That listener runs once, sets the image
 * matrices from the left bitmap's size, and places the right image, slider and dividing line at
 * half the width. Dragging the slider or line moves all three together and shifts the right
 * image's content back by its own X, so only the part past the divider shows. scaleW and scaleH
 * are shared between the listener and the drag handler, and they stay 0 until the first pre-draw.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.ExerciseComparePhotosPairBean;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_compare_photos")
public class ComparePhotosItem extends FrameLayout {

	@ViewById
	ImageView imageLeft, imageRight;
	@ViewById
	View slider;
	@ViewById
	View dividingLine;

    /**
     * Ratios of view size to left bitmap size, applied by both the first layout and each drag.
     */
    private float scaleW, scaleH;

    boolean isMoving = false;

	public ComparePhotosItem(Context context) {
		super(context);
	}

	public ComparePhotosItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each bitmap gets its caption drawn in, then its corners rounded. The pre-draw listener reads
	 * the left bitmap's size, so it is added only when the left asset loads.
	 */
	public void setData(ExerciseComparePhotosPairBean photoBean) {
        Bitmap bitmap = ImgManager.getBitmapFromAsset(photoBean.getMediaPath(photoBean.getImage1()));
        if (bitmap != null) {
            bitmap = drawTextOverlay(bitmap, photoBean.getImage1Text(), true);

            bitmap = ImgManager.makeRoundedCornerBitmap(bitmap, getResources().getDimension(R.dimen.default_image_rounded_corner_radius));

            imageLeft.setImageBitmap(bitmap);
        }

        Bitmap bitmap2 = ImgManager.getBitmapFromAsset(photoBean.getMediaPath(photoBean.getImage2()));
        if (bitmap2 != null) {
            bitmap2 = drawTextOverlay(bitmap2, photoBean.getImage2Text(), false);

            bitmap2 = ImgManager.makeRoundedCornerBitmap(bitmap2, getResources().getDimension(R.dimen.default_image_rounded_corner_radius));

            imageRight.setImageBitmap(bitmap2);
        }
        //PreDrawListener will allow to determine the width and height of loaded photos
        if (bitmap != null) {
            // The right view gets the listener, but the sizes come from the left bitmap, and both
            // image matrices are scaled from them.
            imageRight.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(bitmap.getWidth(), bitmap.getHeight(), imageLeft, imageRight));
        }
    }

    /**
     * Rescales the bitmap to the display width less two margins, keeping its aspect ratio; a 1080
     * px display with 30 px margins gives 1020, so a 2040x1360 asset becomes 1020x680.
     */
    private Bitmap drawTextOverlay(Bitmap origBitmap, String text, boolean left) {
        float scaleTo = getContext().getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.main_layout_margin) * 2;
        float scaleBy = scaleTo / origBitmap.getWidth();
        float newHeight = origBitmap.getHeight() * scaleBy;
        int textSize = getResources().getDimensionPixelSize(R.dimen.actionbar_title);
        // Each caption is centred over its own half of the frame, at a quarter width for the left
        // image and three quarters for the right.
        float textX = left ? (scaleTo / 4) : (3 * scaleTo / 4);

        Bitmap mutable;

        float rectHeight;
        // A display narrower than it is tall counts as portrait.
        if (getContext().getResources().getDisplayMetrics().widthPixels < getContext().getResources().getDisplayMetrics().heightPixels) {
            mutable = Bitmap.createBitmap((int) scaleTo, (int) newHeight, Bitmap.Config.ARGB_8888);
            // The band leaves room for two text lines plus 20 px; with 40 px text and a height of
            // 680 it starts at 580.
            rectHeight = (newHeight - (textSize * 2) - 20);
        } else {
            // In landscape the bitmap is half size, and drawing that runs past its edges is
            // clipped by the canvas.
            mutable = Bitmap.createBitmap((int) scaleTo/2, (int) newHeight/2, Bitmap.Config.ARGB_8888);
            rectHeight = (newHeight/2 - (textSize * 2) / 2 - 20);
            // The caption X is halved to match the half-width bitmap.
            textX = textX / 2;
        }

        Canvas canvas = new Canvas(mutable);

        //draw the resized (scaleTo width) bitmap
        Rect sourceRect = null;
        Rect destRect = new Rect(0,0, mutable.getWidth(),mutable.getHeight());
        // A null source rect draws the whole original, scaled into the full mutable bitmap.
        canvas.drawBitmap(origBitmap, sourceRect, destRect, null);



        Paint overlayPaint = new Paint();
        overlayPaint.setColor(getResources().getColor(R.color.backgroundOverlay));
        overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(0, rectHeight, scaleTo, newHeight, overlayPaint);

        Paint textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        if (text != null) {
            // Only the first three space-separated words are drawn, so "f/2.8 shallow depth of
            // field" shows "f/2.8" on one line and "shallow depth" on the next.
            String[] arr = text.split(" ");
            canvas.drawText(arr[0], textX, 5 + rectHeight + textSize, textPaint);
            if (arr.length > 2) {
                canvas.drawText(arr[1] + " " + arr[2], textX, 10 + rectHeight + textSize * 2, textPaint);
            } else if (arr.length > 1) {
                canvas.drawText(arr[1], textX, 10+ rectHeight + textSize * 2, textPaint);
            }
        }

        return mutable;
    }


    @Touch(resName = { "slider", "dividingLine" })
    void sliderOnTouch(MotionEvent event){
        float x;
        int margin;

        // Only move events are handled, so the divider stays where the last move left it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                x = event.getX();

                // The corner radius is reused as the margin that stops the divider short of both
                // image edges.
                margin = getResources().getDimensionPixelSize(R.dimen.default_image_rounded_corner_radius);

                if (slider.getX() + x < imageRight.getWidth() - margin
                        && slider.getX() + x > margin) {

                    // The finger X in frame coordinates, less half the slider width, centres the
                    // slider under the finger.
                    slider.setX(slider.getX() + x - slider.getWidth() / 2);
                    float dividingLineX = slider.getX() + slider.getWidth() / 2 - dividingLine.getWidth() / 2;

                    dividingLine.setX(dividingLineX);
                    // The right image starts at the divider line, so it covers only the part of
                    // the left image to its right.
                    imageRight.setX(slider.getX() + slider.getWidth() / 2);

                    Matrix matrix = new Matrix();
                    matrix.setScale(scaleW, scaleH);
                    // Translating the content left by the image's X keeps each pixel where it
                    // would sit unshifted, lined up with the left image.
                    float moveValue = (-1) * (imageRight.getX());
                    matrix.postTranslate(moveValue, 0);
                    imageRight.setImageMatrix(matrix);
                }
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

    }

    /**
     * Waits for the first pre-draw, when both image views have their laid-out size.
     */
    class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        private int bitmapWidth;
        private int bitmapHeight;
        private ImageView imageLeft;
        private ImageView imageRight;

        PreDrawListener(int bitmapWidth, int bitmapHeight, ImageView imageLeft, ImageView imageRight) {
            this.bitmapWidth = bitmapWidth;
            this.bitmapHeight = bitmapHeight;
            this.imageLeft = imageLeft;
            this.imageRight = imageRight;
        }

        @Override
        public boolean onPreDraw() {
            scaleW = imageLeft.getWidth() / (float)bitmapWidth;
            // Width comes from the left view and height from the right, and both are divided by
            // the left bitmap's size.
            scaleH = imageRight.getHeight() / (float)bitmapHeight;

            Matrix matrixLeft = new Matrix();
            matrixLeft.setScale(scaleW, scaleH);
            imageLeft.setImageMatrix(matrixLeft);

            Matrix matrix = new Matrix();
            matrix.setScale(scaleW, scaleH);

            // The right image starts at half the width, so its content is shifted back by the same
            // half.
            float moveValue = (-1) * (imageRight.getWidth() / 2f);
            matrix.postTranslate(moveValue, 0);
            imageRight.setImageMatrix(matrix);

            //image initially is positioned with the center in the middle of the screen
            slider.setX(imageRight.getWidth()/2 - slider.getWidth()/2) ;
            imageRight.setX(imageRight.getWidth()/2);

            float dividingLineX = slider.getX() + slider.getWidth()/2 - dividingLine.getWidth()/2;
            dividingLine.setX(dividingLineX);

            //only needed for the first draw
            imageRight.getViewTreeObserver().removeOnPreDrawListener(this);

            return true;
        }
    }
}
