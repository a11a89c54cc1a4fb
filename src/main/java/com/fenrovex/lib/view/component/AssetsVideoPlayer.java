/*
 * Plays a video bundled in the app's assets, using a play button, a VideoView and a thumbnail
 * ImageView. setVideoFile(VideoPlayerData) stores the tracking item and flags, copies the asset
 * once to a version-named file on external storage and prepares a thumbnail bitmap; playback
 * always reads that copy. buttonPlayOnClick (or play) starts the copy, hides the button and
 * thumbnail once the video is prepared, and restores them when it completes. While a video plays,
 * checkAndSendWebTrendsDuration keeps rescheduling itself as a background task named
 * change_picture and reports each 25/50/75/end milestone once; stop cancels that task. If playback
 * fails and a fallback asset was set, the player switches to the fallback and retries once.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.FileManager;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.video.VideoPlayerData;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.BackgroundExecutor;

@EViewGroup(resName = "view_asset_video_player")
public class AssetsVideoPlayer extends FrameLayout {

    @ViewById
    View btnPlay;
    @ViewById
    VideoView videoView;

    /**
     * Thumbnail of the video.
     */
    @ViewById
    ImageView imageView;

    @Pref
    CorePref_ pref;

    /**
     * Asset path of the video.
     */
    private String videoPath;

    /**
     * If the video cannot play we try fallback asset.
     */
    private String videoFallbackFile;

    /**
     * Flags if the video progress has been already logged (WebTrends).
     */
    private boolean log25 = false, log50 = false, log75 = false, log97 = false;

    /**
     * Flag if the thumbnail should be shown in the background when the video is not playing.
     */
    private boolean showThumb;

    /**
     * Content item containing WebTrends data for the given video.
     */
    private ContentItem contentItem;
    private String videoName;
    private String TAG = AssetsVideoPlayer.class.getCanonicalName();
    private File clipFile;
    /**
     * Cached thumbnail; once set, every later setVideoFile call on this instance reuses it.
     */
    Bitmap videoBitmap = null;


    public AssetsVideoPlayer(Context context) {
        super(context);
    }

    public AssetsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetsVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void init() {

        // Returning true tells the player the error was handled, which suppresses the default
        // error handling; it returns false when no fallback is left.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                boolean result = false;
                if (videoFallbackFile != null) {
                    tryFallback();
                    result = true;
                }

                return result;
            }
        });
    }

    /**
     * Helper to switch video to the fallback version if the former file cannot play for some reason.
     */
    private void tryFallback() {


        try {
            // The fallback is tried once; if it fails too, the error takes its default handling.
            String fallbackFile = videoFallbackFile;
            videoFallbackFile = null;
            // Passing null as the thumbnail keeps the cached bitmap, which is rebuilt only while
            // videoBitmap is null.
            setVideoFile(fallbackFile, null);
            // Starts the new copy straight away, because the error came during an attempt to play.
            buttonPlayOnClick();
        } catch (StackOverflowError e) {
            CLog.e(TAG, "tryFallback exception:"+e.toString());
        }
    }

    /**
     * Sets the video file according to its asset path. Copies the asset to external storage if needed and prepares the thumbnail.
     *
     * @param videoAssetPath asset path of the video
     * @param thumbPath      asset path of the thumbnail, or null to generate it from the video
     */
    private void setVideoFile(String videoAssetPath, String thumbPath) {

        // Only the last path segment is kept, e.g. videos/intro.mp4 becomes
        // vName-<versionName>vCode-<versionCode>-intro.mp4, so a copy made under another app
        // version is not reused.
        String[] splitted = videoAssetPath.split(File.separator);
        String videoName = "vName-"+pref.versionName().get()+"vCode-"+pref.versionCode().get()+"-"+splitted[splitted.length-1];


        String cacheDir = Environment.getExternalStorageDirectory() + "/Canon/asset_video";
        clipFile = new File(cacheDir+ "/" + videoName);




        // The asset is copied only when no file of that name exists yet.
        if (!clipFile.exists()) {

            File folder = new File(cacheDir);
            CLog.i(TAG, "is video file exists:" + folder.exists());

            // File.mkdir creates one level only; if it fails, the parent folder is created first
            // and then the leaf is tried again.
            if (!folder.exists()) {

                boolean result = folder.mkdir();
                CLog.i(TAG,"is video file created:"+result);
                if(!result){
                    cacheDir = Environment.getExternalStorageDirectory() + "/Canon";
                    folder = new File(cacheDir);
                    result = folder.mkdir();
                    CLog.i(TAG, "is video file exists2 :" + result +" path:"+cacheDir);

                    // cacheDir is reset to the same leaf path that clipFile already uses.
                    cacheDir = Environment.getExternalStorageDirectory() + "/Canon/asset_video";
                    folder = new File(cacheDir);
                    result = folder.mkdir();
                    CLog.i(TAG, "is video file exists3 :" + result + " path:" + cacheDir);

                }
            }

            FileManager.copyFileFromAssets(videoAssetPath,clipFile.toString());
        }
        Bitmap bmp = null;

        // A thumbnail asset takes priority when one is given; otherwise a frame is extracted from
        // the copied video. Neither is loaded again while a bitmap is cached.
        if (thumbPath != null && videoBitmap == null) {

            bmp = ImgManager.getBitmapFromAsset(thumbPath);
            videoBitmap = bmp;
        } else if(videoBitmap==null) {
            bmp = ThumbnailUtils.createVideoThumbnail(clipFile.toString(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            videoBitmap = bmp;
        }


        if (videoBitmap != null) {
            imageView.setImageBitmap(videoBitmap);
        } else {
            if(bmp!=null) {
                imageView.setImageBitmap(bmp);
                videoBitmap = bmp;
            }
        }

        // With showThumb, the bitmap becomes the VideoView background so a still frame shows
        // before playback; hideVideoBackground clears it later.
        if (showThumb && videoBitmap != null) {
            videoView.setBackgroundDrawable(new BitmapDrawable(getResources(), videoBitmap));
        } else {
            imageView.setVisibility(INVISIBLE);
        }

    }

    public void setVideoFallbackFile(String videoFilePath) {
        videoFallbackFile = videoFilePath;
    }

    @Click(resName = "btn_play")
    void buttonPlayOnClick() {
        // The listeners are set again on every call. The prepared listener hides the button and
        // thumbnail at once and clears the background 650 ms later through hideVideoBackground.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                btnPlay.setVisibility(GONE);
                imageView.setVisibility(INVISIBLE);
                hideVideoBackground();
            }
        });
        // Needs setVideoFile to have run first, since clipFile is null before that; if the copy is
        // missing, nothing plays and no start is logged.
        if (clipFile.exists()) {
            videoView.setVideoPath(clipFile.getAbsolutePath());
            videoView.requestFocus();
            videoView.start();
            startWTVideoLog();
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {

                imageView.setVisibility(VISIBLE);
                btnPlay.setVisibility(VISIBLE);
                // Rewinds so the next tap replays the video from the start.
                videoView.seekTo(0);
            }
        });
        // Starts progress polling even when nothing was started; each check simply skips while the
        // video is not playing.
        checkAndSendWebTrendsDuration();
    }

    public void play() {
        buttonPlayOnClick();
    }

    public void stop() {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        // Cancels queued and running progress tasks, which ends the polling loop; true allows a
        // running task to be interrupted.
        BackgroundExecutor.cancelAll("change_picture", true);
    }

    /**
     * The annotation runs this on the UI thread 650 ms after the call.
     */
    @UiThread(delay = 650)
    void hideVideoBackground() {
        imageView.setVisibility(INVISIBLE);
        videoView.setBackgroundDrawable(null);
    }

    /**
     * Entry point for callers; it must run before play, because playback logging reads the
     * contentItem set here.
     */
    public void setVideoFile(VideoPlayerData videoPlayerData) {

        contentItem = videoPlayerData.getContentItm();
        videoPath = videoPlayerData.getVideoAssetsPath();
        showThumb = videoPlayerData.showThumbnail();
        videoName = videoPlayerData.getVideoName();
        setVideoFile(videoPath, videoPlayerData.getThumbnailPath());
    }

    public void logProgressOnExit() {
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * WebTrends video view percent tracking by generic helper.
     */
    private void startWTVideoLog() {
        // Sends the start event; contentItem must be non-null by this point.
        OLDWebtrendsHelper.logMovieViewPercent(contentItem.getWebtrends(), OLDWebtrendsHelper.START_VIDEO);
    }

    /**
     * WebTrends: checking for the already reached video progresses and sending the logs for it.
     */
    @Background(id = "change_picture", delay = 10)
    void checkAndSendWebTrendsDuration() {
        // Runs as a background task with id change_picture after a 10 ms delay. The self-call at
        // the end goes through the subclass override, which queues a new task, so the check
        // repeats about every 10 ms until stop cancels it. Exceptions from a released player are
        // logged so the loop keeps going.
        try {
            if (videoView.isPlaying()) {

                int duration = videoView.getDuration();
                int currentPosition = videoView.getCurrentPosition();
                // Whole percent of elapsed time, e.g. 30000 ms of 60000 gives 50; a zero duration
                // yields 0 instead of dividing by zero.
                int progress = duration == 0 ? 0 : currentPosition * 100 / duration;

                sendWebTrendsLogProgress(progress);
            }
        } catch (IllegalStateException e) {
            CLog.e(TAG, "checkAndSendWebTrendsDuration exception: " + e.getMessage());
        } catch (NullPointerException e) {
            CLog.e(TAG, "checkAndSendWebTrendsDuration exception: NullPointerException" + e.getMessage());
        }

        checkAndSendWebTrendsDuration();
    }

    private void sendWebTrendsLogProgress(int progress) {
        // Each milestone is sent at most once per instance, because no method resets the flags.
        // Only one bucket fires per call, so a jump from 20 to 80 percent reports only 75.
        if (!log25 && progress >= 25 && progress < 48) {
            OLDWebtrendsHelper.logMovieViewPercent(contentItem.getWebtrends(), "25");
            log25 = true;
        } else if (!log50 && progress >= 48 && progress < 73) {
            OLDWebtrendsHelper.logMovieViewPercent(contentItem.getWebtrends(), "50");
            log50 = true;
        } else if (!log75 && progress >= 73 && progress < 95) {
            log75 = true;
            OLDWebtrendsHelper.logMovieViewPercent(contentItem.getWebtrends(), "75");
        } else if (!log97 && progress >= 95) {
            log97 = true;
            OLDWebtrendsHelper.logMovieViewPercent(contentItem.getWebtrends(), OLDWebtrendsHelper.END_VIDEO);
        }
    }
}
