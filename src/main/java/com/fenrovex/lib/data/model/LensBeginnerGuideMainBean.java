/*
 * Image-list content item of type "lens_beginner_guide_image_list" that inherits all its behavior
 * from ImageListBean.
 */
package com.fenrovex.lib.data.model;

import org.androidannotations.annotations.EBean;

@EBean
public class LensBeginnerGuideMainBean extends ImageListBean {
    public static final String CONTENT_TYPE = "lens_beginner_guide_image_list";

}
