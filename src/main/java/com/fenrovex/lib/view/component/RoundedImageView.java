/*
 * Clips the image to a rounded rectangle the size of the view before ImageView draws it. The
 * corner radius is read from a dimension resource.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenrovex.lib.R;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        cornerRadius = getResources().getDimension(R.dimen.default_image_rounded_corner_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so the shape follows the current size. The path and rect are kept
        // as fields so drawing allocates nothing.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // save and restore bracket the clip so it ends with this view's drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
