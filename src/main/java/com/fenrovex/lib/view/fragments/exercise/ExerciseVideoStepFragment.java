/*
 * Shows a video step: a title and text, plus an asset video player fed through a VideoPlayerData
 * adapter and given a fallback file. Activation starts playback and logs both the page and the
 * video. Deactivation has the player log its progress before the base class runs its own
 * deactivation.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.widget.TextView;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.ExerciseVideoBean;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.AssetsVideoPlayer;
import com.fenrovex.lib.view.fragments.DetailsFragment;
import com.fenrovex.lib.view.fragments.video.VideoPlayerData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_video_step")
public class ExerciseVideoStepFragment extends DetailsFragment<ExerciseVideoBean> {

    @ViewById
    TextView title;

    @ViewById
    TextView text;

    @ViewById
    AssetsVideoPlayer videoPlayer;

    /**
     * Each method reads getContentItem() when it is called, so the player always sees the
     * fragment's current item and paths are resolved through getMediaPath on demand.
     */
    private VideoPlayerData videoPlayerData = new VideoPlayerData() {
        @Override
        public ContentItem getContentItm() {
            return getContentItem();
        }

        @Override
        public String getVideoAssetsPath() {
            return getContentItem().getMediaPath(getContentItem().getVideo());
        }

        @Override
        public String getThumbnailPath() {
            return getContentItem().getMediaPath(getContentItem().getVideoThumb());
        }

        @Override
        public boolean showThumbnail() {
            return true;
        }

        @Override
        public String getVideoName() {
            // The bare video name, unlike getVideoAssetsPath, is not passed through getMediaPath.
            return getContentItem().getVideo();
        }
    };

    @AfterViews
    void init() {
        ExerciseVideoBean ci = getContentItem();

        title.setText(ci.getTitle());
        text.setText(ci.getText());
        videoPlayer.setVideoFile(videoPlayerData);
        videoPlayer.setVideoFallbackFile(ci.getMediaPath(ci.getFallbackVideo()));
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        videoPlayer.play();
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
        OLDWebtrendsHelper.logMovieView(getContentItem().getWebtrends().video);
    }

    @Override
    protected void onFragmentDeactivated() {
        // Progress is logged first, before super's deactivation runs.
        videoPlayer.logProgressOnExit();
        super.onFragmentDeactivated();
    }
}
