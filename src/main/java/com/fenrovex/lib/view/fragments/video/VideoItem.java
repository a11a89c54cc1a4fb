/*
 * Pager cell showing either a video entry (thumbnail, title and play, download or cancel controls)
 * or, on phones, a text-only entry. setData fills the cell; checkDownloadState then registers it
 * as an observer with FileDownloader and shows the controls that match the returned state. The
 * downloader later calls publishProgress, downloadFinished and downloadCancelled to switch the
 * controls. Pressing play hands the model back to the adapter given in setData, which decides
 * whether to open the player.
 */
package com.fenrovex.lib.view.fragments.video;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.data.model.VideoTutorialTextBean;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonPreferences_;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.FileDownloader;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.StyledTextView;
import com.fenrovex.lib.view.component.gridpager.GridPagerInterface;
import com.fenrovex.lib.view.fragments.video.model.VideoBean;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(resName = "item_video_view_pager")
public class VideoItem extends RelativeLayout implements FileDownloader.FileDownloadObserver {

    private static final String TAG = VideoItem.class.getCanonicalName();

    @ViewById View btnCancel;
    @ViewById StyledTextView textTitle;
    @ViewById ViewGroup videoTextItem;
    @ViewById ViewGroup videoVideoItem;
    @ViewById StyledTextView textText;
    @ViewById View btnPlay;
    @ViewById ImageView img;
    @ViewById View btnDownload;
    @ViewById StyledTextView tvTitle;
    @ViewById ProgressBar progressBarHorizontal;

    private GridPagerInterface.ContentAdapter contentAdapter;

    @Pref
    CanonPreferences_ pref;

    @Bean
    FileDownloader downloader;

    @Bean
    protected Common common;

    private VideoBean model;
    /**
     * Id of the last video bound here; setData skips rebinding the same video, and the adapter
     * reads it to spot a recycled cell showing a new video.
     */
    Long videoBeanId = null;

    public VideoItem(Context context) {
        super(context);
    }

    public VideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(VideoBean item, GridPagerInterface.ContentAdapter contentAdapter) {

        // A text bean on a tablet matches neither branch, so the cell keeps its previous content.
        if (item.getContentType().equals(VideoBean.CONTENT_TYPE)) {
            // This group and textText are null-checked because the layout can lack them.
            if (videoTextItem != null) {
                videoTextItem.setVisibility(GONE);
            }
            videoVideoItem.setVisibility(VISIBLE);

            // Visibility is set before this early return, so a cell switched to text and back
            // shows its video part again without reloading the model, adapter or images.
            if (videoBeanId != null && videoBeanId.equals(item.getId())) {
                return;
            }
            model = item;
            this.contentAdapter = contentAdapter;
            Bitmap thumbnail = ImgManager.getBitmapFromAsset(item.getThumbnail());
            // Phones show the asset thumbnail; tablets prefer the tablet thumbnail, resolved
            // through getMediaPath, and fall back to the phone one when it is empty.
            if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
                img.setImageBitmap(thumbnail);
            } else {
                Bitmap tabletThumbnail;
                if (!TextUtils.isEmpty(item.getTabletThumbnail())) {
                    tabletThumbnail = ImgManager.getBitmapFromAsset(item.getMediaPath(item.getTabletThumbnail()));
                    img.setImageBitmap(tabletThumbnail);
                } else {
                    img.setImageBitmap(thumbnail);
                }
            }
            tvTitle.setText(item.getTitle());
            videoBeanId = item.getId();
        } else if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE && item.getContentType().equals(VideoTutorialTextBean.CONTENT_TYPE)) {
            // The cast assumes text items are a subclass of VideoBean.
            VideoTutorialTextBean textBean = (VideoTutorialTextBean) item;
            videoVideoItem.setVisibility(GONE);
            if (videoTextItem != null) {
                videoTextItem.setVisibility(VISIBLE);
            }
            if (textText != null) {
                textText.setText(textBean.getText());
            }
        }
    }

    public void checkDownloadState() {
        // All controls are hidden first; if registration throws, the state stays 0 and is only
        // logged, and a value matching none of the three states leaves every control hidden.
        int downloadState = 0;
        btnPlay.setVisibility(GONE);
        btnDownload.setVisibility(GONE);
        btnCancel.setVisibility(GONE);
        progressBarHorizontal.setVisibility(GONE);
        try {
            downloadState = downloader.registerObserver(this, model);
        } catch (Exception e) {
            CLog.e(TAG, "Exception checkDownloadState:\n" + e.toString());
        }
        CLog.v(TAG, String.format("Registered observer for video %s with state=%d",
                model.getVideo(), downloadState));

        // already downloaded
        if (downloadState == FileDownloader.STATE_FINISHED) {
            btnPlay.setVisibility(VISIBLE);
        }
        // download in progress
        if (downloadState == FileDownloader.STATE_IN_PROGRESS) {
            progressBarHorizontal.setVisibility(VISIBLE);
            btnCancel.setVisibility(VISIBLE);
        }
        // not downloaded yet
        if (downloadState == FileDownloader.STATE_NOT_DOWNLOADED) {
            btnDownload.setVisibility(VISIBLE);
        }
    }

    @Click(resName = "btn_play")
    void buttonPlayOnClick() {
        OLDWebtrendsHelper.logMovieViewPercent(model.getWebtrends(),
                OLDWebtrendsHelper.START_VIDEO);
        contentAdapter.onItemSelected(model);

    }

    @Click(resName = "btn_download")
    void downloadButtonClick() {
        if (CanonUtils.isConnectingToInternet(getContext())) {
            // No item is passed here, and the controls switch to the in-progress set at once
            // rather than waiting for a downloader callback.
            downloader.startDownloading();
            btnDownload.setVisibility(GONE);
            btnCancel.setVisibility(VISIBLE);
            progressBarHorizontal.setVisibility(VISIBLE);
            OLDWebtrendsHelper.logMovieDownloading(model.webtrends);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
            // Uses the shared common label once it is loaded, otherwise the bundled string
            // resource.
            alertDialogBuilder.setTitle(common.getCommonBean() != null ? common.getCommonBean().getInformationLabel() : getResources().getString(R.string.information));
            alertDialogBuilder.setMessage(pref.noInternet().get());
            // The only button just dismisses the dialog; to retry, the user taps download again.
            alertDialogBuilder.setNegativeButton(
                    pref.tryAgain().get(),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            return;
                        }
                    });
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public boolean isValid() {
        // The observer counts as usable while the view still has a context.
        return getContext() != null;
    }

    @Override
    public void publishProgress(int progress) {
        CLog.v(TAG, String.format("Download progress reported: %d%%", progress));
        progressBarHorizontal.setProgress(progress);
    }

    @Override
    public void downloadFinished() {
        btnPlay.setVisibility(VISIBLE);
        btnCancel.setVisibility(GONE);
        progressBarHorizontal.setVisibility(GONE);
    }

    @Click(resName = "btn_cancel")
    void onCancelClick() {
        // Only asks the downloader to stop; the controls change when downloadCancelled is called
        // back.
        downloader.cancelDownload();
    }

    @Override
    public void downloadCancelled() {
        btnDownload.setVisibility(VISIBLE);
        btnCancel.setVisibility(GONE);
        progressBarHorizontal.setVisibility(GONE);
    }
}
