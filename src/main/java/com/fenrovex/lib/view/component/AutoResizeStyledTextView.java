/*
 * Fits the text into the view's box after each layout. It steps the text size down from the
 * largest allowed size until a wrapped layout of the text is no taller than the content area. The
 * largest size is the size last set, captured at construction and in setTextSize. The smallest is
 * given in sp and stays zero until set.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * StyledTextView whose text shrinks, down to a minimum size, until it fits its box.
 */
public class AutoResizeStyledTextView extends StyledTextView {

    private float maxTextSize;
    private float minTextSize;

    public AutoResizeStyledTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeStyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoResizeStyledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxTextSize = getTextSize();
    }

    /**
     * @param minTextSize the smallest size in scaled pixels
     */
    public void setMinTextSize(float minTextSize) {
        // Stored in pixels so it compares directly with getTextSize. requestLayout reruns the
        // fitting in onLayout.
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize,
                getResources().getDisplayMetrics());
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width > 0 && height > 0 && getText() != null && getText().length() > 0) {
            float size = maxTextSize;
            // Shrinks by one pixel per step, clamped so the last step lands exactly on the
            // minimum; e.g. from 20 px with a 14.5 px minimum the sizes go 20, 19, …, 15, 14.5.
            while (size > minTextSize && textHeight(size, width) > height) {
                size = Math.max(minTextSize, size - 1);
            }
            if (size != getTextSize()) {
                // Goes to super to bypass the override below, which would otherwise make the
                // shrunk size the new maximum.
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    private int textHeight(float size, int width) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0, true);
        return layout.getHeight();
    }
}
