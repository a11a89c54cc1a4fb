/*
 * Maps a stored contentType string to a new ContentItem instance.
 */
package com.fenrovex.lib.data;

import android.content.Context;

public interface ContentItemFactory {

	ContentItem contentItemForContentType(Context context, String contentType);

}
