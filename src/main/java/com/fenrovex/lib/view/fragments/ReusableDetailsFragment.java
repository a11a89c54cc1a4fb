/*
 * Lets a details fragment take a new content item in place.
 */
package com.fenrovex.lib.view.fragments;

import com.fenrovex.lib.data.ContentItem;

public interface ReusableDetailsFragment <CI extends ContentItem> {

	public void setData(CI contentItem);

}
