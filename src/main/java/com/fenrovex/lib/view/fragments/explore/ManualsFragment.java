/*
 * Shows one manual entry (title, description, button text, image and instructions) and lets the
 * user download its PDF through the system DownloadManager, then open it in a PDF viewer. When the
 * views are ready, init builds the local file name and looks for a pending or running download of
 * the same URL, so an earlier download shows its progress again. A tap navigates to the first
 * child item when a destination URL exists, opens an already saved PDF, or enqueues a new
 * download. registerDownloadObserver locks the button and shows the progress views, and
 * observeProgress polls on a background thread, handing results to publishProgress and
 * finishedDownload on the UI thread.
 */
package com.fenrovex.lib.view.fragments.explore;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.ManualsBean;
import com.fenrovex.lib.utils.FileManager;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_manuals")
public class ManualsFragment extends BaseFragment<ManualsBean> {
    /**
     * Request code passed to startActivityForResult when the PDF viewer is launched.
     */
    private static final int RESULT_DOC = 1;
    /**
     * Empty until init copies the manual URL; findDownloadId compares each DownloadManager row's
     * URI against it.
     */
    private String url = "";
    /**
     * The same name is used for the existence check, the download destination and the file openPDF
     * opens, all under external storage "/Canon/".
     */
    private String fileName;

    @SystemService
    DownloadManager mgr;

    @ViewById
    TextView btnText;
    @ViewById
    ImageView image;
    @ViewById
    TextView title;
    @ViewById
    TextView text;
    @ViewById
    TextView manualInstruction;
    @ViewById
    View rightArrow;
    @ViewById
    View progressBar;
    @ViewById
    View getManual;
    @ViewById
    ProgressBar progressBarHorizontal;

    @AfterViews
    void init() {
        title.setText(getContentItem().getTitle());
        text.setText(getContentItem().getDescription());
        btnText.setText(getContentItem().getBtnText());
        image.setImageBitmap(ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getImage())));


        manualInstruction.setText(getContentItem().getManualInstruction());
        url = getContentItem().getManualUrl();
        // Only the about name has its spaces replaced: with app_name "X", app_name_for_about "Y Z"
        // and language "en" the result is "X_Y_Z_en_manuals.pdf".
        fileName = getString(R.string.app_name) + "_" + getString(R.string.app_name_for_about).replaceAll(" ", "_") + String.format("_%s_", getString(R.string.language)) + "manuals.pdf";
        // Zero means no running or pending download of this URL, so the button stays in its normal
        // state.
        long downloadId = findDownloadId();
        if (downloadId > 0) {
            //Download already in progress for this Manual
            registerDownloadObserver(downloadId, false);
        }
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    private long findDownloadId() {
        // Stays 0 unless a matching row is still running or pending.
        long id = 0;
        // The query has no filter, so the cursor holds every download the DownloadManager returns
        // to this app.
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = mgr.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String fileURI = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                        if (url.equals(fileURI)) {
                            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            int status = cursor.getInt(columnIndex);
                            if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
                                columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
                                id = cursor.getLong(columnIndex);
                            }
                            // The search stops at the first row with this URL even if it has
                            // finished or failed, and in that case 0 is returned.
                            break;
                        } else {
                            // Advances one row; the loop ends once the cursor moves past the last
                            // row.
                            cursor.move(1);
                        }
                    } while (!cursor.isAfterLast());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return id;
    }

    @Click(resName = "get_manual")
    void getManual() {
        // A null destination URL marks the item as a downloadable manual; otherwise the tap opens
        // the first child content item instead.
        if (getContentItem().getDestinationURL() == null) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // If the PDF is already on disk it opens directly, with no network use and no new
                // download.
                if (!FileManager.fileExists(Environment.getExternalStorageDirectory() + "/Canon/" + fileName)) {
                    long downloadId = downloadFile(url);
                    OLDWebtrendsHelper.logOnBtnClick(getContentItem().actionWebtrends);
                    // Passes true so the viewer opens once the download succeeds; a download found
                    // again by init passes false and only restores the button.
                    registerDownloadObserver(downloadId, true);
                } else {
                    openPDF();
                }
            } else {
                // Without mounted external storage there is nowhere to save the file, so only a
                // toast is shown.
                Toast.makeText(getActivity(), common.getCommonBean().getErrorDialog().getNoExternalManualStorage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            getMainActivity().showFragmentForContentItem(getContentItem().getChildAt(0), null, CanonActivity.NavigationHint.NORMAL);
        }
    }

    /**
     * Touches views, so it runs on the UI thread; disabling the button prevents a second enqueue
     * while this download is tracked.
     */
    private void registerDownloadObserver(long downloadId, boolean openAfterDownload) {
        rightArrow.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBarHorizontal.setVisibility(View.VISIBLE);
        getManual.setEnabled(false);
        observeProgress(downloadId, openAfterDownload);
    }

    /**
     * Each call queries this one download and, while it is neither successful nor failed,
     * schedules itself again, giving a poll about every 100 ms on a background thread.
     */
    @Background(delay = 100)
    void observeProgress(long downloadId, boolean openAfterDownload) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = mgr.query(query);
        // When the row is gone or the status is FAILED, polling stops and the button comes back
        // without opening anything, so the download can be tried again.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Success restores the button and opens the PDF only when the caller asked for it.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                c.close();
                finishedDownload(openAfterDownload);
            } else if (status == DownloadManager.STATUS_FAILED) {
                c.close();
                finishedDownload(false);
            } else {
                long progress = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                c.close();
                // The total size can be unknown (not positive) early on, so no percentage is
                // published until it is known. For example, 2,500,000 of 10,000,000 bytes gives
                // (2,500,000 × 100) / 10,000,000 = 25.
                if (total > 0) {
                    int percent = (int) ((progress * 100) / total);
                    publishProgress(percent);
                }
                // Polling goes on only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    observeProgress(downloadId, openAfterDownload);
                }
            }
        } else {
            c.close();
            finishedDownload(false);
        }
    }

    @UiThread
    void publishProgress(int percent) {
        // The call is posted to the UI thread and may arrive after the fragment has detached, so
        // views are touched only while an activity is present.
        if (getActivity() != null) {
            progressBarHorizontal.setProgress(percent);
        }
    }

    @UiThread
    void finishedDownload(boolean openAfterDownload) {
        // Same attachment check as publishProgress; it restores the arrow and button and hides
        // both progress views.
        if (getActivity() != null) {
            rightArrow.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressBarHorizontal.setVisibility(View.GONE);
            getManual.setEnabled(true);
            if (openAfterDownload) {
                openPDF();
            }
        }
    }

    /**
     * Creates the single "/Canon" directory if needed, then enqueues a request over Wi-Fi or
     * mobile data, not while roaming, that saves into fileName there. The returned id is what
     * observeProgress filters on.
     */
    public long downloadFile(String resourcePath) {
        File file = new File(Environment.getExternalStorageDirectory() + "/Canon");
        if (!file.exists()) {
            file.mkdir();
        }
        Uri uri = Uri.parse(resourcePath);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Download").setDescription("Download " + getString(R.string.app_name) + " Manual")
                .setDestinationUri(Uri.fromFile(new File(file, fileName)));
        return mgr.enqueue(req);
    }

    /**
     * Logs the open, then sends a view intent with the PDF MIME type for the saved file, or shows
     * an install prompt when no activity can handle it.
     */
    private void openPDF() {
        i("wt:" + fileName);
        OLDWebtrendsHelper.logOnOpenFile(getContentItem().actionOpenWebtrends);
        File file = new File(Environment.getExternalStorageDirectory() + "/Canon/" + fileName);
        Intent i = new Intent();
        // Starts the viewer in a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        String mime = "application/pdf";
        i.setDataAndType(Uri.fromFile(file), mime);
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> mApps = pm.queryIntentActivities(i, 0);
        if (mApps == null || mApps.isEmpty()) {
            showMissingPDFReaderDialog();
        } else {
            startActivityForResult(i, RESULT_DOC);
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so OK is the only way out. OK opens
     * a store search for PDF apps, and if starting that activity throws, a toast reports that no
     * store app is available.
     */
    private void showMissingPDFReaderDialog() {
        AlertDialog.Builder adbClose = new AlertDialog.Builder(getActivity());
        adbClose.setTitle(common.getCommonBean().getWarningLabel()).setMessage(
                common.getCommonBean().getErrorDialog().getInstallPDFApp()).setCancelable(false)
                .setPositiveButton(common.getCommonBean().getOkLabel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        try {
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("market://search?q=.pdf"));

                            getActivity().startActivity(goToMarket);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), common.getCommonBean().getErrorDialog().getNoMarketApp(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        AlertDialog alertClose = adbClose.create();
        alertClose.show();
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // Logs a page view each time the fragment becomes active.
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

}
