/*
 * Abstract content item whose subclasses must supply image lists for phone, tablet landscape and
 * tablet portrait.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;

public abstract class BaseMainBean extends ContentItem {
    public abstract String[] getImages();
    public abstract String[] getImagesTabletLand();
    public abstract String[] getImagesTabletPort();
}
