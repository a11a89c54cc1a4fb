/*
 * Draws each page mark as a circle with a stroked ring on top. The disc is filled in the fill
 * colour for the current page and in the page colour for the others. Colours, ring width and
 * radius come from the view's attributes when given, else from defaults scaled by screen density.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrovex.lib.R;

/**
 * Indicator whose marks are circles, the current page's filled, in the colours of its
 * CirclePageIndicator attributes.
 */
public class CirclePageIndicator extends Indicator {

    private int pageColor;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private int diameter;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        pageColor = a.getColor(R.styleable.CirclePageIndicator_pageColor, Color.TRANSPARENT);
        strokeColor = a.getColor(R.styleable.CirclePageIndicator_strokeColor, Color.LTGRAY);
        // Defaults are a ring 1 dp wide and a 3 dp radius, so a mark is 6 dp across.
        strokeWidth = a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density);
        fillColor = a.getColor(R.styleable.CirclePageIndicator_fillColor, Color.WHITE);
        // The cast truncates; e.g. a 2.5 px radius gives a 5 px mark, and so does 2.7 px.
        diameter = (int) (2 * a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density));
        a.recycle();
    }

    @Override
    protected View createItem(int position) {
        View item = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(diameter, diameter);
        // Half a diameter of margin on each side leaves one full diameter between neighbouring
        // marks.
        params.setMargins(diameter / 2, 0, diameter / 2, 0);
        item.setLayoutParams(params);
        return item;
    }

    @Override
    protected void markItem(View item, boolean selected) {
        // New drawables are built on every call. The ring is layered after the disc so it draws
        // over the disc's edge.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(selected ? fillColor : pageColor);
        ShapeDrawable ring = new ShapeDrawable(new OvalShape());
        ring.getPaint().setStyle(Paint.Style.STROKE);
        ring.getPaint().setStrokeWidth(strokeWidth);
        ring.getPaint().setColor(strokeColor);
        item.setBackground(new LayerDrawable(new Drawable[] {circle, ring}));
    }
}
