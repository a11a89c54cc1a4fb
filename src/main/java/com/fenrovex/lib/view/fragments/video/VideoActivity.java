/*
 * Plays a stored video clip full screen for the content item whose id arrives as an extra, with
 * optional timed subtitles and viewing-progress analytics. init looks up the bean, loads the clip
 * and controller only when the file exists, loads subtitles and forces landscape on phones.
 * onResume seeks to the saved position, restarts playback if it was running, and starts two
 * background loops that reschedule themselves every 10 ms while screenIsActive is true. onPause
 * clears that flag, which ends both loops, and saves the playing state and position in instance
 * state. When playback completes, the activity finishes.
 */
package com.fenrovex.lib.view.fragments.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenrovex.lib.data.DataManager;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.FileManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.video.model.SubtitlesTrack;
import com.fenrovex.lib.view.fragments.video.model.VideoBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_video")
public class VideoActivity extends Activity {
    private static final String TAG = VideoActivity.class.getCanonicalName();
    @ViewById VideoView video;
    @ViewById TextView tvSubtitle;
    private MediaController mediaController;
    /**
     * Written in onPause and read in onResume; instance state keeps them across recreation, such
     * as the forced rotation on phones.
     */
    @InstanceState boolean playOnStart = true;
    @InstanceState int currentVideoPosition = 0;
    private SubtitlesTrack subtitlesTrack;
    @Extra String selectedContent;
    @Extra Long videoBeanId;
    @Bean
    DataManager dataManager;
    private File clipFile;
    VideoBean videoBean;
    /**
     * Volatile because the background loops read it while onResume and onPause write it on the UI
     * thread.
     */
    volatile boolean screenIsActive = false;
    /**
     * Each flag lets its milestone be logged at most once per activity instance; they are not
     * instance state, so recreation resets them.
     */
    private boolean log25 = false;
    private boolean log50 = false;
    private boolean log75 = false;
    private boolean log97 = false;

    @AfterViews
    void init() {
        // The cast assumes the id belongs to a VideoBean.
        videoBean = (VideoBean) dataManager.contentItemById(videoBeanId);

        OLDWebtrendsHelper.logMovieViewPercent(videoBean.getWebtrends(),
                OLDWebtrendsHelper.START_VIDEO);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        clipFile = videoBean.getVideoFile();
        // With no file, no path or controller is set and onResume skips seek and start, so nothing
        // plays, though the completion listener below is still attached.
        if (clipFile.exists()) {
            video.setVideoPath(clipFile.getAbsolutePath());

            mediaController = new MediaController(this);
            mediaController.setMediaPlayer(video);
            video.setMediaController(mediaController);
            video.requestFocus();
        }
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoFinishedPlaying();
            }
        });

        if (videoBean.getSubtitlesFile() != null) {
            initSubtitles(videoBean.getMediaPath(videoBean.getSubtitlesFile()));
        }
        handlePhoneOrientation();
    }

    private void handlePhoneOrientation() {
        // Tablets keep whatever orientation they are in.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            // Phones are forced to landscape, which recreates the activity; forcing this flag
            // keeps playback starting after that restart. Already in landscape, the saved state
            // stands.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                playOnStart = true;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void initSubtitles(String subtitlesFile) {
        try {
            InputStream is = FileManager.getInputStreamForPath(subtitlesFile);
            subtitlesTrack = new SubtitlesTrack(is);
        } catch (IOException e) {
            CLog.e(TAG, "Error opening or processing subtitles file", e);
        }
    }

    private void videoFinishedPlaying() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenIsActive = true;
        if (clipFile.exists()) {
            // On first start the position is 0, so playback begins at the start.
            video.seekTo(currentVideoPosition);
            if (playOnStart) {
                video.start();
            }
        }
        if (subtitlesTrack != null) {
            handleSubtitles();
        }
        checkAndSendWebTrendsDuration();
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenIsActive = false;
        // Captured before the position, so after returning the clip resumes only if it was playing
        // when the screen left.
        playOnStart = video.isPlaying();
        currentVideoPosition = video.getCurrentPosition();

        OLDWebtrendsHelper.logMovieProgress(videoBean.webtrends, video.getDuration(),
                video.getCurrentPosition());
    }

    /**
     * Each run waits 10 ms on a background thread, then calls itself to schedule the next run; the
     * chain ends only once screenIsActive is false, and each onResume starts a new one.
     */
    @Background(delay = 10)
    void handleSubtitles() {
        if (screenIsActive) {
            if (video.isPlaying()) {

                long currentTime = video.getCurrentPosition();
                String text = subtitlesTrack.getTextForTime(currentTime);
                displaySubtitle(text);
            }

            handleSubtitles();
        }
    }

    @Background (delay = 10)
    void checkAndSendWebTrendsDuration() {
        if (screenIsActive) {
            if (video.isPlaying()) {
                int duration = video.getDuration();
                int currentPos = video.getCurrentPosition();
                // Multiplying before dividing keeps integer precision: 30,000 ms of a 120,000 ms
                // clip gives 3,000,000 / 120,000 = 25.
                int percent = (100 * currentPos) / duration;
                sendWebTrendsLogProgress(percent);
            }
            checkAndSendWebTrendsDuration();
        }
    }

    /**
     * Matching is exact, so a milestone is logged only if some poll lands on that percent; a 120 s
     * clip stays on each percent for 1.2 s, about 120 polls. The else-if chain logs at most one
     * milestone per call.
     */
    private void sendWebTrendsLogProgress(int percent) {
        if (!log25 && percent == 25) {
            OLDWebtrendsHelper.logMovieViewPercent(videoBean.getWebtrends(),
                    "25");
            log25 = true;
        } else if (!log50 && percent == 50) {
            OLDWebtrendsHelper.logMovieViewPercent(videoBean.getWebtrends(),
                    "50");
            log50 = true;
        } else if (!log75 && percent == 75) {
            log75 = true;
            OLDWebtrendsHelper.logMovieViewPercent(videoBean.getWebtrends(),
                    "75");
        } else if (!log97 && percent == 97) {
            log97 = true;
            OLDWebtrendsHelper.logMovieViewPercent(videoBean.getWebtrends(),
                    OLDWebtrendsHelper.END_VIDEO);
        }
    }

    @UiThread
    void displaySubtitle(String text) {
        if (text == null || text.equals("")) {
            // INVISIBLE keeps the view's layout space, so the video does not shift when a subtitle
            // appears.
            tvSubtitle.setVisibility(View.INVISIBLE);
        } else {
            tvSubtitle.setVisibility(View.VISIBLE);
            // Turns the two-character sequence backslash-n from the subtitle text into a real line
            // break.
            text = text.replace("\\n", "\n");
            tvSubtitle.setText(text);
        }
    }
}
