/*
 * Zoomable image that inflates the rounded-corner layout named in its annotation; all loading and
 * zoom behaviour comes from ZoomableImage, and each constructor only passes its arguments up.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(resName = "component_zoomable_rounded_corner_image")
public class ZoomableRoundedCornerImage extends ZoomableImage {

    public ZoomableRoundedCornerImage(Context context) {
        super(context);
    }

    public ZoomableRoundedCornerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableRoundedCornerImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
