/*
 * Tracks one DownloadManager download of a video and reports its state to a single observer.
 * registerObserver must run first: it takes the URL, description and file name from the VideoBean
 * and returns whether the file is already recorded as downloaded, is queued or running in
 * DownloadManager, or is absent. startDownloading enqueues a request and then polls it through
 * observeProgress, as registerObserver also does for a running download it finds. Each poll
 * records the total size in DownloadedFilesList once and reschedules itself while the observer is
 * still valid. The observer is held by a weak reference and is told of finish, cancel and
 * progress.
 */
package com.fenrovex.lib.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.fenrovex.lib.view.fragments.video.DownloadedFilesList;
import com.fenrovex.lib.view.fragments.video.model.VideoBean;

import java.io.File;
import java.lang.ref.WeakReference;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;

@EBean
public class FileDownloader {

	/**
	 * Chooses where startDownloading stores the file: the public folder under external storage, or
	 * the app's external files directory.
	 */
	public final static int DESTINATION_PUBLIC = 0x00;

	public final static int DESTINATION_CACHE = 0x01;

	/**
	 * Return values of registerObserver.
	 */
	public final static int STATE_NOT_DOWNLOADED = 0x00;
	public final static int STATE_IN_PROGRESS = 0x01;
	public final static int STATE_FINISHED = 0x02;

	private final static String TAG = FileDownloader.class.getCanonicalName();

	private int destination;
	private String fileName;
	/**
	 * DownloadManager id of the tracked download, where 0 means none was found.
	 */
	private long downloadId;
	private String fileDescription;

	private String fileUrl;

	@SystemService
	DownloadManager mgr;

	private WeakReference<FileDownloadObserver> observer;

	@RootContext
	Context context;

	/**
	 * Set in registerObserver, which must come before observeProgress because each poll reads and
	 * writes it.
	 */
	private DownloadedFilesList downloadedFilesList;

	/**
	 * isValid decides whether each callback is delivered and whether polling goes on.
	 */
	public static interface FileDownloadObserver {
		public void downloadFinished();

		public void downloadCancelled();

		public void publishProgress(int progress);

		public boolean isValid();
	}

	/**
	 * The file name is the last URL segment with every '%' replaced by '_', so "a/b/my%20clip.mp4"
	 * gives "my_20clip.mp4".
	 */
	public int registerObserver(FileDownloadObserver observer, VideoBean videoBean) {
		this.observer = new WeakReference<FileDownloadObserver>(observer);

		fileUrl = videoBean.getVideo();
		fileDescription = videoBean.getDescription();

		destination = DESTINATION_CACHE;

		String[] tmpName = fileUrl.split("/");
		fileName = tmpName[tmpName.length - 1].replaceAll("%", "_");

		downloadedFilesList = DownloadedFilesList.getInstance(context);
		if (downloadedFilesList.isFileDownloaded(videoBean)) {
			return STATE_FINISHED;
		} else {
			downloadId = fileUrl != null ? findDownloadId(fileUrl) : 0;
			if (downloadId == 0) {
				return STATE_NOT_DOWNLOADED;
			} else {
				// Resumes polling for a download that is already queued or running.
				observeProgress();
				return STATE_IN_PROGRESS;
			}
		}
	}

	/**
	 * Looks up a pending or running download for the given URL.
	 * 
	 * @param downloadUrl
	 * @return download ID or 0 if not found
	 */

	private long findDownloadId(String downloadUrl) {
		// Queries every DownloadManager entry without a filter and scans the rows for one whose
		// URI equals downloadUrl.
		long id = 0;
		DownloadManager.Query query = new DownloadManager.Query();
		Cursor cursor = mgr.query(query);
		try {
			if (cursor.moveToFirst()) {
				do {
					String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
					if (downloadUrl.equals(url)) {
						// column for status
						int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
						switch (status) {
						case DownloadManager.STATUS_PENDING:
						case DownloadManager.STATUS_RUNNING:
							// pending or running, meaning the download
							// is in progress
							id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
						default:
							break;
						}
						// The first row with a matching URI ends the scan, so a finished or failed
						// entry for that URL yields 0 even if a later row is still running.
						break;
					}
					// Steps one row at a time, and the loop ends once the cursor passes the last
					// row.
					cursor.move(1);
				} while (!cursor.isAfterLast());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	public long startDownloading() {
		// Creates the folder under external storage when it is missing. mkdir creates only this
		// one level.
		File tmpDirs = new File(Environment.getExternalStorageDirectory() + "/Canon");
		if (!tmpDirs.exists()) {
			tmpDirs.mkdir();
		}

		Uri downloadUri = Uri.parse(fileUrl);
		DownloadManager.Request request = new DownloadManager.Request(downloadUri);
		// Allows Wi-Fi and mobile data but not roaming. The description is used for both the title
		// and the description of the request.
		request.setAllowedNetworkTypes(
				DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
				.setAllowedOverRoaming(false).setTitle(fileDescription).setDescription(fileDescription);
		if (destination == DESTINATION_PUBLIC) {
			if (fileName != null) {
				request.setDestinationInExternalPublicDir("/Canon", fileName);
			}
		} else {
			try {
				if (fileName != null) {
					// A null type places the file at the root of the app's external files
					// directory. If this throws, the request is enqueued with no destination set.
					request.setDestinationInExternalFilesDir(context, null, fileName);
				}
			} catch (IllegalStateException e) {
				CLog.e(TAG, "cannot set destinationinexternalfilesdir");
			}
		}

		// The new id replaces any earlier one, so later polls and cancelDownload act on this
		// request.
		downloadId = mgr.enqueue(request);
		observeProgress();
		return downloadId;
	}

	public void cancelDownload() {
		// will also stop download if running
		int removed = mgr.remove(downloadId);
		CLog.v(TAG, String.format("Removed %d file", removed));
		downloadCancelled();
	}

	@UiThread
	void downloadCancelled() {
		if (observer.get() != null && observer.get().isValid())
			observer.get().downloadCancelled();
	}

	@UiThread
	void publishProgress(int dl_progress) {
		if (observer.get() != null && observer.get().isValid())
			observer.get().publishProgress(dl_progress);
	}

	@UiThread
	void finishedDownload() {
		if (observer.get() != null && observer.get().isValid())
			observer.get().downloadFinished();
	}

	@Background(delay = 100)
	void observeProgress() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor = mgr.query(query);
		if (cursor != null && cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				// A download finished before the first poll has its size recorded here.
				if (downloadedFilesList.downloadedFileSize(fileUrl) == -1) {
					downloadedFilesList.downloadingFile(fileUrl, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
				}
				cursor.close();
				finishedDownload();
			} else if (status == DownloadManager.STATUS_FAILED) {
				// failed downloads stop being observed, and the observer learns the download ended
				cursor.close();
				downloadCancelled();
			} else {
				long bytes_downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

				// Stores the total only while no size is recorded for the URL (-1), so it is
				// written once per download.
				if (downloadedFilesList.downloadedFileSize(fileUrl) == -1) {
					downloadedFilesList.downloadingFile(fileUrl, bytes_total);
				}

				cursor.close();

				// While the total is not positive no progress is sent, which avoids dividing by
				// zero. For example, 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000
				// = 25. The product is a long, so files past about 21 MB do not overflow.
				if (bytes_total > 0) {
					int dl_progress = (int) ((bytes_downloaded * 100) / bytes_total);
					publishProgress(dl_progress);
				}

				if (observer.get() != null && observer.get().isValid()) {
					observeProgress();
				}
			}
		} else {
			// download no longer known to the download manager
			if (cursor != null) {
				cursor.close();
			}
			downloadCancelled();
		}
	}
}
