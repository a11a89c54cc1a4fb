/*
 * Sets the app's font from the current typeface: the bold style when the typeface is bold, the
 * body style otherwise.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenrovex.lib.utils.GraphicsUtility;

/**
 * TextView in the app's fonts: the bold font for bold text, the normal font otherwise.
 */
public class StyledTextView extends TextView {

    public StyledTextView(Context context) {
        super(context);
        applyFont();
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // A text appearance may change the typeface, so the font is chosen again after it applies;
        // e.g. an appearance that makes the text bold switches the view to the bold style.
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = getTypeface();
        if (typeface != null && typeface.isBold()) {
            GraphicsUtility.setBoldStyle(this);
        } else {
            GraphicsUtility.setBodyStyle(this);
        }
    }
}
