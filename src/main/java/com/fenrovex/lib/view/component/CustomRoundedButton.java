/*
 * Styled text view that replaces its solid background colour with a rounded rectangle of the same
 * colour and applies the button text style. Only the constructors that take attributes do this,
 * and not in the layout editor. They read the smallPadding attribute and the corner radius
 * dimension before init builds the shape.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;

import com.fenrovex.lib.R;

public class CustomRoundedButton extends StyledTextView {


    private float cornerRadius;
    private boolean smallPadding;

    public CustomRoundedButton(Context context) {
        super(context);
    }

    public CustomRoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            getXMLAttribute(context, attrs);
        }
    }

    public CustomRoundedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()){
            getXMLAttribute(context, attrs);
        }
    }

    private void getXMLAttribute(Context context, AttributeSet attrs){
        // obtainStyledAttributes returns a pooled array, so it is recycled once the flag has been
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundedButton);
        smallPadding = typedArray.getBoolean(R.styleable.CustomRoundedButton_smallPadding, false);
        typedArray.recycle();

        Resources r = context.getResources();
        // getDimension returns pixels, already scaled for screen density.
        cornerRadius = r.getDimension(R.dimen.round_corrner_for_buttons);

        init();
    }

    private void init() {
        ShapeDrawable shape = new ShapeDrawable();
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values.
        float[] radius = new float[8];
        for(int i = 0; i < radius.length; i++) {
            radius[i] = cornerRadius;
        }
        // Null inset and inner radii give a filled shape with no hole.
        shape.setShape(new RoundRectShape(radius, null, null));

        // The background set in XML must be a plain colour; any other drawable fails this cast.
        ColorDrawable cd = (ColorDrawable) this.getBackground();
        int colorCode = cd.getColor();

        shape.getPaint().setColor(colorCode);

        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(shape);
        } else {
            this.setBackgroundDrawable(shape);
        }

        this.setTextAppearance(getContext(), R.style.CustomRoundedButtonStyle);

        // small padding
        if(smallPadding){
            // Raw pixels, 30 on the left and right and no vertical padding, not scaled for
            // density.
            this.setPadding(30, 0, 30, 0);
        }
    }
}
