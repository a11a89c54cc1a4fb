/*
 * Shows one quick start guide step as a title and text plus either a still image or an intro
 * video, chosen by whether the item has an intro video. init fills the views once after layout.
 * onFragmentActivated starts any video 300 ms later on the UI thread and logs one page view.
 * onFragmentDeactivated stops the video and clears the logging flag so the next activation logs
 * again, and both flags survive an instance-state restore.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.QuickStartGuideGenericStepsBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.AssetsVideoPlayer;
import com.fenrovex.lib.view.fragments.DetailsFragment;
import com.fenrovex.lib.view.fragments.video.VideoPlayerData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_quick_start_guide_generic_step")
public class QuickStartGuideGenericStepFragment extends DetailsFragment<QuickStartGuideGenericStepsBean> {

    @ViewById
    AssetsVideoPlayer videoPlayer;

    @ViewById
    ImageView image;

    @ViewById
    TextView title;

    @ViewById
    TextView text;

    @InstanceState
    boolean shouldPlayVideo = false;

    /**
     * Feeds the player this fragment's item; each getter reads getContentItem() when called
     * instead of caching values, and showThumbnail always returns true so the thumbnail from
     * getVideoThumb is used.
     */
    private VideoPlayerData videoPlayerData = new VideoPlayerData() {
        @Override
        public ContentItem getContentItm() {
            return getContentItem();
        }

        @Override
        public String getVideoAssetsPath() {
            return getContentItem().getMediaPath(getContentItem().getIntroVideo());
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
            return getContentItem().getIntroVideo();
        }
    };

    @InstanceState
    boolean wasWebTrendsSent = false;

    @AfterViews
    void init() {
        title.setText(getContentItem().getTitle());
        text.setText(getContentItem().getText());

        // A null intro video selects the image branch: the player is hidden and the localized
        // image is loaded from assets. Otherwise the image is hidden, the player gets the video,
        // and shouldPlayVideo is set so that activation starts playback.
        if (getContentItem().getIntroVideo() == null) {
            image.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);

            image.setImageBitmap(ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getLocalizedImage())));
        } else {
            shouldPlayVideo = true;

            image.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);

            videoPlayer.setVideoFile(videoPlayerData);
            // The intro video path is also given as a fallback file, besides the data passed
            // through videoPlayerData.
            videoPlayer.setVideoFallbackFile(getContentItem().getMediaPath(getContentItem().getIntroVideo()));
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        i("onFragmentActivated: " + getContentItem().getTitle());
        if (shouldPlayVideo)
            startVideo();
        // Limits logging to one page view between an activation and the next deactivation.
        if (!wasWebTrendsSent) {
            OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
            wasWebTrendsSent = true;
        }
    }

    /**
     * Runs 300 ms after the call on the UI thread; play() is skipped when the player already
     * reports that it is playing.
     */
    @UiThread(delay = 300)
    void startVideo() {
        if (!videoPlayer.isPlaying()) {
            videoPlayer.play();
        }
    }

    @Override
    protected void onFragmentDeactivated() {
        // Only the video branch stops the player, since the image branch never starts it.
        if (shouldPlayVideo) {
            videoPlayer.stop();
        }
        // Cleared before super so that the next onFragmentActivated logs a page view again.
        wasWebTrendsSent = false;
        super.onFragmentDeactivated();
    }
}
