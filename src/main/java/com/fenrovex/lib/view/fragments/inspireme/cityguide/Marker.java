/*
 * Draws a numbered map marker: a circle filled with the given color at reduced opacity, outlined
 * by a 1 dp ring in the full color, with the number in white bold text centered on it. The view's
 * size is the marker width plus padding on each side, and both circles sit inside that padding.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import com.fenrovex.lib.R;
import com.fenrovex.lib.utils.GraphicsUtility;

public class Marker extends View {

    private final int number;
    private final int markerSize;
    private final int markerPadding;
    ShapeDrawable fillCircle, strokeCircle;
    private final Paint textPaint;

    public Marker(Context context, int color, int number) {
        super(context);

        this.number = number;

        markerSize = getResources().getDimensionPixelSize(R.dimen.cityguide_marker_width);
        markerPadding = getResources().getDimensionPixelSize(R.dimen.cityguide_marker_padding);

        fillCircle = new ShapeDrawable(new OvalShape());
        // Alpha 204 of 255 gives the fill 80 percent opacity.
        fillCircle.getPaint().setColor(Color.argb(204, Color.red(color), Color.green(color), Color.blue(color)));
        fillCircle.setBounds(markerPadding, markerPadding, markerSize+markerPadding, markerSize+markerPadding);

        strokeCircle = new ShapeDrawable(new OvalShape());
        strokeCircle.getPaint().setStrokeWidth(GraphicsUtility.dpToPx(getContext(), 1));
        strokeCircle.getPaint().setStyle(Paint.Style.STROKE);
        strokeCircle.getPaint().setColor(color);
        strokeCircle.setBounds(markerPadding, markerPadding, markerSize+markerPadding, markerSize+markerPadding);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(android.R.color.white));
        textPaint.setTextSize(0.8f * markerSize);
        textPaint.setTypeface(GraphicsUtility.getFontBoldStyle());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 30 px marker with 4 px padding measures 38 by 38 px, whatever the parent's
        // constraints.
        setMeasuredDimension(markerSize+markerPadding*2,markerSize+markerPadding*2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fillCircle.draw(canvas);
        strokeCircle.draw(canvas);
        // Center alignment puts x at the circle's center, and the baseline sits 0.8 of the marker
        // width below the top padding, matching the text size.
        canvas.drawText(String.format("%d", number), markerPadding+markerSize/2f, markerPadding+markerSize*0.8f, textPaint);
    }
}
