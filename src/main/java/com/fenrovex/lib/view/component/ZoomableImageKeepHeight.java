/*
 * ZoomableImage that inflates the component_zoomable_image_height layout instead. It inherits all
 * loading and zoom behavior, and its constructors pass their arguments straight through.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(resName = "component_zoomable_image_height")
public class ZoomableImageKeepHeight extends ZoomableImage
{
	public ZoomableImageKeepHeight(Context context)
	{
		super(context);
	}

	public ZoomableImageKeepHeight(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ZoomableImageKeepHeight(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
