/*
 * Cycles through drawable resources with a 1.3 second cross-fade, building its views in code
 * rather than from a layout. init places two centre-cropped ImageViews in an ImageSwitcher and
 * adds it at full size. setImagesTag must supply the id array before changePage is used. On each
 * page change the hidden view gets the next image and the switcher flips to it, so the two views
 * take turns at the front.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Animated image switcher component. Cross-fades through the images of a given array using two image views.
 */
public class AnimatedImageSwitcher extends RelativeLayout {

    /**
     * Used for both the fade-in and the fade-out, so the old and new images fade together over
     * 1300 ms.
     */
    private static final int ANIMATION_DURATION_MSEC = 1300;

    private ImageSwitcher imageSwitcher;

    private Integer[] _imageIds;
    /**
     * Index into _imageIds of the image last shown.
     */
    private int currentImage = 0;

    private ImageView imageView1;
    private ImageView imageView2;

    public AnimatedImageSwitcher(Context context) {
        super(context);
        init(context);
    }

    public AnimatedImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimatedImageSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context ctx) {

        Animation animFadeIn = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_in);
        animFadeIn.setDuration(ANIMATION_DURATION_MSEC);

        Animation animFadeOut = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_out);
        animFadeOut.setDuration(ANIMATION_DURATION_MSEC);

        imageSwitcher = new ImageSwitcher(ctx);
        imageSwitcher.setInAnimation(animFadeIn);
        imageSwitcher.setOutAnimation(animFadeOut);

        imageView1 = new ImageView(ctx);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView2 = new ImageView(ctx);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        imageSwitcher.addView(imageView1, 0, layoutParams);
        imageSwitcher.addView(imageView2, 1, layoutParams);

        // Starts with imageView1 in front; changePage relies on knowing which view is current.
        imageSwitcher.setDisplayedChild(0);

        addView(imageSwitcher, layoutParams);

    }

    public void changePage(boolean goingRight) {

        // Wraps at both ends: with three ids, going right from index 2 gives 0 and going left from
        // 0 gives 2.
        currentImage = goingRight ? currentImage + 1 : currentImage - 1;
        if (currentImage < 0) {
            currentImage = _imageIds.length - 1;
        } else if (currentImage >= _imageIds.length) {
            currentImage = 0;
        }


        // The view that is off screen gets the new image before the switch. With two children,
        // showNext from the first and showPrevious from the second both land on the other view.
        if (imageSwitcher.getCurrentView() == imageView1) {
            imageView2.setImageResource(_imageIds[currentImage]);
            imageSwitcher.showNext();
        } else {
            imageView1.setImageResource(_imageIds[currentImage]);
            imageSwitcher.showPrevious();
        }

    }

    /**
     * Needs at least two ids, with currentImage below the length minus one, because it also
     * preloads the following image into the second view.
     */
    public void setImagesTag(Integer[] tab) {

        _imageIds = tab;
        imageView1.setImageResource(_imageIds[currentImage]);
        imageView2.setImageResource(_imageIds[currentImage + 1]);
    }

}
