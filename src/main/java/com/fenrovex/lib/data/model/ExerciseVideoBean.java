/*
 * A video step: loadContent reads a video name, an optional fallback video, a thumbnail and text,
 * which the getters return. Its screen is the video step fragment, built with only this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseVideoStepFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ExerciseVideoBean
    extends ContentItem {

    public static final String CONTENT_TYPE = "exercise_step_video";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ExerciseVideoStepFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    private String video;

    public String getVideo() {
        return video;
    }

    @Override
    public void loadContent(String content)
            throws JSONException {
        JSONObject obj = new JSONObject(content);
        video = obj.getString("video");
        // optString yields an empty string, not null, when fallbackVideo is absent.
        fallbackVideo = obj.optString("fallbackVideo");
        videoThumb = obj.getString("videoThumb");
        // videoThumb is required, but an empty value is derived from the video name by replacing
        // every mp4 with jpg, so clip.mp4 becomes clip.jpg and mp4/a.mp4 becomes jpg/a.jpg.
        if ("".equals(videoThumb)) {
            videoThumb = video.replaceAll("mp4", "jpg");
        }
        // text is required and read last, so a missing text throws after the video fields have
        // already been set.
        text = obj.getString("text");
    }

    private String text;

    public String getText() {
        return text;
    }

    private String videoThumb;

    public String getVideoThumb() {
        return videoThumb;
    }

    private String fallbackVideo;

    public String getFallbackVideo() {
        return fallbackVideo;
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/exercises/";
    }
}
