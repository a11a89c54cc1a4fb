/*
 * Builds a map callout: a white content box of fixed size with a small white triangle that points
 * toward the tapped marker. When the popup sits above its anchor, the triangle goes below the
 * content and points down; otherwise it goes above and points up. Callers set the content view and
 * the side first, then call setUpView with the arrow tip's horizontal position. The expected-size
 * methods let a caller place the popup before it is laid out.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrovex.lib.R;

public class MapPopup extends FrameLayout {

    private final ArrowView arrowDown;
    private final ArrowView arrowUp;
    private View contentView;
    /**
     * True means the popup is placed above its anchor, so the arrow is drawn under the content and
     * points down.
     */
    private boolean displayingAbove;

    public void setDisplayingAbove(boolean displayingAbove) {
        this.displayingAbove = displayingAbove;
    }

    public boolean isDisplayingAbove() {
        return displayingAbove;
    }

    public MapPopup(Context context) {
        super(context);
        arrowDown = new ArrowView(context, true);
        arrowUp = new ArrowView(context, false);
    }

    public float getExpectedWidth() {
        return getResources().getDimensionPixelSize(R.dimen.cityguide_popup_width);
    }

    public float getExpectedHeight() {
        // Content height plus one arrow size, because the arrow adds a band above or below the
        // content.
        return getResources().getDimensionPixelSize(R.dimen.cityguide_popup_height) + getResources().getDimensionPixelSize(R.dimen.cityguide_popup_arrow_size);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * arrowMiddle is the x offset of the arrow tip inside the popup; the content view must be set
     * before this call.
     */
    public void setUpView(float arrowMiddle) {

        int contentHeight = getResources().getDimensionPixelSize(R.dimen.cityguide_popup_height);
        int contentWidth = getResources().getDimensionPixelSize(R.dimen.cityguide_popup_width);
        int arrowSize = getResources().getDimensionPixelSize(R.dimen.cityguide_popup_arrow_size);

        // Clearing first lets the popup be rebuilt when the side or the arrow position changes.
        removeAllViews();

        FrameLayout.LayoutParams lpContent = new FrameLayout.LayoutParams(contentWidth, contentHeight);
        int contentPadding = getResources().getDimensionPixelSize(R.dimen.cityguide_popup_padding);
        contentView.setPadding(contentPadding,contentPadding,contentPadding,contentPadding);
        contentView.setBackgroundColor(getResources().getColor(android.R.color.white));

        if (!displayingAbove) lpContent.topMargin = arrowSize;
        addView(contentView, lpContent);

        FrameLayout.LayoutParams lpArr = new FrameLayout.LayoutParams(arrowSize, arrowSize);
        if (displayingAbove) lpArr.topMargin = contentHeight;
        lpArr.leftMargin = (int) arrowMiddle - arrowSize/2;
        // The arrow is kept inside the content width: with width 300 and arrow 20, a middle of 295
        // gives 285, which overflows and becomes 280, and a middle of 5 gives -5, which becomes 0.
        if (lpArr.leftMargin+arrowSize>contentWidth) lpArr.leftMargin = contentWidth - arrowSize;
        if (lpArr.leftMargin<0) lpArr.leftMargin = 0;
        addView(displayingAbove ? arrowDown : arrowUp, lpArr);
    }

    private static class ArrowView extends View {

        private final int size;
        private final Path path;
        private final Paint paint;

        public ArrowView(Context context, boolean downwards) {
            super(context);
            size = getResources().getDimensionPixelSize(R.dimen.cityguide_popup_arrow_size);
            path = new Path();

            // The downward triangle has its flat edge at the top and its tip at the bottom center;
            // the upward one mirrors it.
            if (downwards) {
                path.moveTo(0, 0);
                path.lineTo(size, 0);
                path.lineTo(size / 2, size);
                path.lineTo(0, 0);
            } else {
                path.moveTo(0, size);
                path.lineTo(size, size);
                path.lineTo(size / 2, 0);
                path.lineTo(0, size);
            }

            path.setFillType(Path.FillType.EVEN_ODD);
            paint = new Paint();
            paint.setColor(getResources().getColor(android.R.color.white));
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Always takes the arrow size, whatever the parent offers.
            setMeasuredDimension(size,size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
