package com.fenrovex.lib.view.fragments.video.model;

/**
 * Supplies the subtitles file for a video and is told when the subtitles language changes.
 */
public interface SubtitlesFileResolver {

    /**
     * Get subtitles track path for video.
     * @param videoBean video bean to get subtitles file for.
     * @return subtitles file path for video
     */
    public String getSubtitlesPathForVideo(VideoBean videoBean);

    /**
     * Notify SubtitlesFileResolver that subtitles language has been changed
     */
    public void resetLanguage();

}
