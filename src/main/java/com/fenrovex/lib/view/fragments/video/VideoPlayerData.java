/*
 * Contract for a content source that supplies a video player's asset path, thumbnail and name.
 */
package com.fenrovex.lib.view.fragments.video;

import com.fenrovex.lib.data.ContentItem;

public interface VideoPlayerData {

    boolean showThumbnail();

    String getVideoAssetsPath();

    String getThumbnailPath();

    String getVideoName();

    ContentItem getContentItm();

}
