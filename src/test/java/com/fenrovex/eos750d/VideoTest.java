/*
 * Robolectric tests, at a screen height of 720dp, of video tutorial pages: which buttons a video's
 * cell shows, the no-network message, a download that the test completes by hand through
 * Robolectric's DownloadManager shadow, full-screen playback with a subtitle line, subtitle paths
 * after a language switch, the tablet's separate video pager, a failed download, and
 * SubtitlesTrack reading cut-short cues. Pages are opened with AppDriver.openFromMenu. cell climbs
 * from a title's text to the row holding its buttons. online installs a connected Wi-Fi network in
 * the ConnectivityManager shadow; the no-network test does not call it.
 */
package com.fenrovex.eos750d;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.view.fragments.video.VideoActivity;
import com.fenrovex.lib.view.fragments.video.VideoActivity_;
import com.fenrovex.lib.view.fragments.video.model.SubtitlesTrack;
import com.fenrovex.lib.view.fragments.video.model.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video tutorials: the cells, downloading a video, playing it with subtitles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class VideoTest {

    /**
     * Application context, read when the test instance is built and used for the connectivity and
     * download services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Finds the view showing this title in the visible page, then walks up its parents to the
     * first view that contains a download button, which is that video's row.
     */
    private View cell(SwipeScreenActivity swipe, String title) {
        View text = AppDriver.find(AppDriver.shownPage(swipe).getView(), title);
        View cell = text;
        // findViewById searches a view and its descendants, so the loop stops at the lowest
        // ancestor holding the button. A title outside any such row walks off the top of the tree
        // and fails.
        while (cell.findViewById(R.id.btn_download) == null) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    private void online() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi, subtype 0, available, and connected as the overall state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void aTutorialShowsItsVideosReadyToDownload() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Video tutorials", "Camera basics");
        List<String> texts = AppDriver.visibleTexts(AppDriver.shownPage(swipe).getView());
        // The full list of texts is the failure message, so a missing entry shows what was
        // actually visible.
        assertTrue(texts.toString(), texts.containsAll(List.of("Short videos about your camera.", "Switching on", "Taking a picture")));
        assertEquals(View.VISIBLE, cell(swipe, "Switching on").findViewById(R.id.btn_download).getVisibility());
        // Before any download the cell offers download and hides play.
        assertEquals(View.GONE, cell(swipe, "Switching on").findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void withoutANetworkTheDownloadExplains() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Video tutorials", "Camera basics");
        // The tap happens with no active network installed.
        AppDriver.tap(cell(swipe, "Switching on").findViewById(R.id.btn_download));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No internet connection. Connect and try again.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aDownloadedVideoPlaysFullScreenWithSubtitles() throws Exception {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Video tutorials", "Camera basics");
        online();
        View cell = cell(swipe, "Switching on");
        AppDriver.tap(cell.findViewById(R.id.btn_download));
        // After the tap the row switches to a cancel button while the download is queued.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.btn_cancel).getVisibility());

        // the device's download manager finishes the file
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query lists the queued downloads. The first row's id then fetches the
        // request the app enqueued.
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        DownloadManager.Request request = shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        queued.close();
        // The expected total of 2048 bytes matches the file written below.
        shadowOf(request).setTotalSize(2048);
        assertEquals("https://www.example.com/videos/basics1.mp4", shadowOf(request).getUri().toString());
        VideoBean video = null;
        // Picks the "Switching on" VideoBean among the shown page's children. If none matches,
        // video stays null and the next use fails.
        for (com.fenrovex.lib.data.ContentItem child : AppDriver.shownPage(swipe).getContentItem().getChildren()) {
            if ("Switching on".equals(child.getTitle())) {
                video = (VideoBean) child;
            }
        }
        byte[] content = new byte[2048];
        // The video's folder may not exist yet, so it is created before writing.
        video.getVideoFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video.getVideoFile())) {
            out.write(content);
        }
        // Bytes so far equals the total size of 2048, and the status is set to successful: the
        // download counts as complete.
        shadowOf(request).setBytesSoFar(content.length);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        View play = cell.findViewById(R.id.btn_play);
        // The app must notice the successful status by itself and reveal the play button.
        AppDriver.runUntil(() -> play.getVisibility() == View.VISIBLE);

        AppDriver.tap(play);
        AppDriver.idleFor(500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The player is built from the intent that tapping play started and taken through setup,
        // since Robolectric does not start it on its own.
        ActivityController<VideoActivity_> controller = Robolectric.buildActivity(VideoActivity_.class, next).setup();
        VideoActivity player = controller.get();
        VideoView view = (VideoView) player.findViewById(R.id.video);
        // Gives the video a length of 4000 ms.
        shadowOf(view).setDuration(4000);
        // The player must be playing the downloaded file, and the intent must carry the bean's id
        // under "videoBeanId".
        assertEquals(video.getVideoFile().getAbsolutePath(), shadowOf(view).getVideoPath());
        assertEquals(video.getId(), next.getExtras().get("videoBeanId"));
        // Waits until the subtitle line shows the first cue's text.
        AppDriver.runUntil(() -> ((TextView) player.findViewById(R.id.tvSubtitle)).getText().toString().startsWith("Basics video 1"));

        // Simulates playback finishing, which must close the player.
        shadowOf(view).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void subtitlesFollowTheVideoAndTheLanguageAfterAReload() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Video tutorials", "Lenses");
        // Child 1 of the "Lenses" tutorial, read before the language changes.
        VideoBean zooming = (VideoBean) AppDriver.shownPage(swipe).getContentItem().getChildAt(1);
        assertEquals("media/video_subtitles/en/lens2.xml", zooming.getSubtitlesFile());

        // another language: the splash reloads the content and resets the subtitles
        RuntimeEnvironment.setQualifiers("de");
        AppDriver.launch(SwipeScreenActivity.class);
        // The bean fetched before the relaunch now gives the German path, so the change reaches
        // objects already held, not only newly loaded ones.
        assertEquals("media/video_subtitles/de/lens2.xml", zooming.getSubtitlesFile());
    }

    @Test
    @Config(qualifiers = "+sw600dp-land")
    public void onATabletTutorialsShowInTheirOwnPager() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Video tutorials", "Lenses");
        // On a tablet the video pager is shown and the main pager is hidden.
        assertEquals(View.VISIBLE, swipe.findViewById(R.id.fragmentViewPagerForVideo).getVisibility());
        assertEquals(View.GONE, swipe.findViewById(R.id.fragmentViewPager).getVisibility());
        assertTrue(AppDriver.visibleTexts(swipe.findViewById(R.id.fragmentViewPagerForVideo)).contains("Changing the lens"));

        // back shows the main pager, and it stays after a pause
        swipe.onBackPressed();
        // The pause and resume check that the back navigation survives a lifecycle round trip.
        AppDriver.controller(swipe).pause().resume();
        assertEquals(View.VISIBLE, swipe.findViewById(R.id.fragmentViewPager).getVisibility());
        assertEquals(View.GONE, swipe.findViewById(R.id.fragmentViewPagerForVideo).getVisibility());
    }

    @Test
    public void aFailedDownloadOffersTheDownloadAgain() {
        SwipeScreenActivity swipe = AppDriver.openFromMenu("Video tutorials", "Camera basics");
        online();
        View cell = cell(swipe, "Switching on");
        AppDriver.tap(cell.findViewById(R.id.btn_download));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        DownloadManager.Request request = shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        queued.close();

        // Marks the queued download failed without writing any file.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        // The row must return to its download button, and the cancel button must be gone.
        AppDriver.runUntil(() -> cell.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cell.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void aCueCutShortEndsTheSubtitlesBeforeIt() {
        // A complete cue from 1000 to 2000 ms, shared by both malformed inputs.
        String cue = "<p begin=\"00:00:01.000\" end=\"00:00:02.000\">One</p>";
        // the second cue has no end
        SubtitlesTrack noEnd = new SubtitlesTrack(new ByteArrayInputStream(("<tt><body>" + cue
                + "<p begin=\"00:00:03.000\">Two</p></body></tt>").getBytes(StandardCharsets.UTF_8)));
        // the file stops inside the second cue
        SubtitlesTrack truncated = new SubtitlesTrack(new ByteArrayInputStream(("<tt><body>" + cue
                + "<p begin=\"00:00:03.000\" end=\"00:00:04.000\">Tw").getBytes(StandardCharsets.UTF_8)));
        // At 1500 ms each track gives the first cue. At 3500 ms neither gives anything: the second
        // cue has no end in one track and is cut off mid-element in the other, so in both it
        // covers no time.
        for (SubtitlesTrack track : List.of(noEnd, truncated)) {
            assertEquals("One", track.getTextForTime(1500));
            assertNull(track.getTextForTime(3500));
        }
    }
}
