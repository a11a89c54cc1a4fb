/*
 * A touch_screen_carousel item that keeps all DefaultCarouselBean behaviour and only moves its
 * media to the touchscreen folder.
 */
package com.fenrovex.lib.data.model;

import org.androidannotations.annotations.EBean;

@EBean
public class TouchScreenCarouselBean extends DefaultCarouselBean
{
    public static final String CONTENT_TYPE = "touch_screen_carousel";

    @Override
    public String getMediaAssetsPath() {
        return "media/touchscreen/";
    }
}
