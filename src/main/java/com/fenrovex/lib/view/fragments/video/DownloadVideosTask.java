/*
 * Downloads a list of videos one after another into their local files on a background AsyncTask.
 * It reports overall percent progress and the current file number to an optional observer. After a
 * failed run, the retry path depends on whether an observer is attached. With one, the task
 * retries twice after two seconds and then reports the error. Without one, connection problems
 * restart after a doubling delay, or when NetworkStateReceiver reports an allowed network.
 * taskStatus is the shared state that registerObserver, cancelDownload and the retry paths read to
 * decide what to start or undo.
 */
package com.fenrovex.lib.view.fragments.video;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.Const;
import com.fenrovex.lib.utils.FileManager;
import com.fenrovex.lib.view.fragments.video.model.VideoBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Uses an AsyncTask to download videos from the Internet
 */
@Deprecated
public class DownloadVideosTask implements NetworkStateReceiver.NetworkStateObserver {

    private final static String TAG = DownloadVideosTask.class.getCanonicalName();
    private DefaultHttpClient httpClient;
    /**
     * Optional listener; while it is null, handleResult retries connection problems on its own
     * instead of reporting them.
     */
    private volatile DownloadTaskObserver downloadObserver;
    /**
     * Overall percent across all files, from 0 to 100. It is written on the background thread and
     * read in registerObserver.
     */
    private volatile int currentProgress;
    private volatile int totalNumberOfVideos;
    private final List<VideoBean> videosToDownload;
    /**
     * 1-based number of the file now downloading. After the skip loop in doInBackground it equals
     * the count of files already on disk.
     */
    private int currentDownloadNumber;
    /**
     * Last failure from doInBackground, read by handleResult to choose between retrying, waiting
     * and failing.
     */
    private volatile Exception exception;
    /**
     * Pending restart scheduled when no observer is attached, kept so that cancelDownload or
     * registerObserver can cancel it.
     */
    private ScheduledFuture<?> scheduledRestart;
    private DownloadVideosAsyncTask asyncTask;
    /**
     * Delay in seconds before an unobserved restart. It doubles after each one (1, 2, 4, ...) and
     * nothing shown resets it.
     */
    private int retryTime = 1;
    private boolean mobileNetworkAllowed;
    /**
     * Quick retries made while an observer is attached. It is reset on unregister and when the
     * error is finally reported.
     */
    private int retryWithObserver = 0;
    private TaskStatus taskStatus = TaskStatus.PRESTART;
    /**
     * Set when cancelDownload runs with no live AsyncTask, so a later startTask marks the task
     * CANCELLED instead of starting it.
     */
    private boolean cancel = false;
    private DownloadedFilesList downloadedFiles;

    public DownloadVideosTask(List<VideoBean> videosToDownload, boolean mobileNetworkAllowed) {
        this.videosToDownload = videosToDownload;
        // The size is taken once here and bounds both the progress split and the subList in
        // doInBackground.
        this.totalNumberOfVideos = videosToDownload.size();
        this.mobileNetworkAllowed = mobileNetworkAllowed;
    }

    public void setMobileNetworkAllowed(boolean mobileNetworkAllowed) {
        this.mobileNetworkAllowed = mobileNetworkAllowed;
    }

    public boolean allowedOnMobileNetwork() {
        return mobileNetworkAllowed;
    }

    /**
     * Each start creates a new AsyncTask, because an AsyncTask instance can be executed only once.
     * The shared thread pool lets this run alongside other AsyncTasks instead of queuing on the
     * serial executor.
     */
    public void startTask() {
        if (cancel) {
            taskStatus = TaskStatus.CANCELLED;
        } else {
            asyncTask = new DownloadVideosAsyncTask();
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void connectionRestored() {
        // The notifier has already dropped this task from its observer set before calling here, so
        // no unregister is needed.
        CLog.i(TAG, "Connection restored");
        startTask();
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    public void unregisterObserver() {
        this.retryWithObserver = 0;
        this.downloadObserver = null;
    }

    /**
     * For a task idle in a waiting state, attaching an observer schedules a restart on the main
     * thread after five seconds. The restart is skipped if the task is by then running or
     * finished. After restarting, the pending unobserved restart or the network registration is
     * undone.
     */
    public void registerObserver(DownloadTaskObserver observer) {
        this.downloadObserver = observer;

        if (taskStatus == TaskStatus.WAITING_FOR_CONNECTION ||
                taskStatus == TaskStatus.WAITING_FOR_RESTART) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (taskStatus != TaskStatus.RUNNING && taskStatus != TaskStatus.FINISHED) {
                        CLog.i(TAG, "Retry with active observer");
                        startTask();
                        // taskStatus is read just after startTask, but RUNNING is only set once
                        // doInBackground begins on another thread, so the waiting state that needs
                        // undoing is normally still visible.
                        if (taskStatus == TaskStatus.WAITING_FOR_RESTART && scheduledRestart != null) {
                            scheduledRestart.cancel(true);
                        }
                        if (taskStatus == TaskStatus.WAITING_FOR_CONNECTION) {
                            NetworkStateReceiver.NetworkStateNotifier.unregisterObserver(DownloadVideosTask.this);
                        }
                    }
                }
            }, 5000);
        }
        // A running download gives the new observer its current position at once, without waiting
        // for the next progress step.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            observer.progressUpdated(currentProgress, currentDownloadNumber);
        }
    }

    /**
     * @return true if Wi-Fi is connected, or any network is available and mobile network is allowed
     */
    private boolean isAllowedNetworkAvailable() {
        return (allowedOnMobileNetwork() && CanonUtils.isNetworkAvailable(BaseApplication.getInstance()))
                || CanonUtils.isWiFiConnected(BaseApplication.getInstance());
    }

    /**
     * Called by AsyncTask when task is finished or failure happened.
     * Without an observer, a {@link ServiceException.ConnectionProblemException}
     * restarts the task again, after some period of time or
     * when network becomes available.
     */
    protected void handleResult(Boolean result) {
        if (result) {
            taskStatus = TaskStatus.FINISHED;
            if (downloadObserver != null) {
                downloadObserver.downloadFinished();
            }
        } else {
            if (downloadObserver != null) {
                // When mobile data is not allowed and only cellular is connected, retrying is
                // pointless. The task stops as GSM_AVAILABLE and the observer gets an
                // OnlyGSMNetworkAvailable.
                if (!allowedOnMobileNetwork() && CanonUtils.isGSMConnected(BaseApplication.getInstance())) {
                    taskStatus = TaskStatus.GSM_AVAILABLE;
                    downloadObserver.downloadInterrupted(new OnlyGSMNetworkAvailable());
                } else {
                    taskStatus = TaskStatus.WAITING_FOR_RESTART;
                    // Post-increment: counts 0 and 1 schedule a retry, so the third failure since
                    // the last reset is reported with the stored exception.
                    if (retryWithObserver++ < 2) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CLog.i(TAG, "Retry with active observer");
                                startTask();
                            }
                        }, 2000);
                    } else {
                        CLog.i(TAG, "Retrying too much, showing error to user");
                        retryWithObserver = 0;
                        taskStatus = TaskStatus.FAILED;
                        downloadObserver.downloadInterrupted(exception);
                    }
                }
            } else {
                // Only connection problems are retried without an observer; any other exception
                // leaves the task FAILED.
                if (exception instanceof ServiceException.ConnectionProblemException) {
                    if (isAllowedNetworkAvailable()) {
                        CLog.e(TAG, "ConnectionProblem with active connection (will try to restart):  ", exception);
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                startTask();
                            }
                        };
                        // Each restart gets its own single-thread executor. The returned future is
                        // kept so that cancelDownload or registerObserver can cancel the wait.
                        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
                        scheduledRestart = executor.schedule(task, retryTime, TimeUnit.SECONDS);
                        // The scheduled restart still runs; the executor's thread ends after it.
                        executor.shutdown();
                        // Example: successive restarts wait 1 s, then 2 s, then 4 s.
                        retryTime = retryTime * 2;
                        taskStatus = TaskStatus.WAITING_FOR_RESTART;
                    } else {
                        // With no allowed network, the task waits for the receiver's
                        // connectionRestored callback instead of polling on a timer.
                        NetworkStateReceiver.NetworkStateNotifier.registerObserver(this);
                        taskStatus = TaskStatus.WAITING_FOR_CONNECTION;
                    }
                } else {
                    taskStatus = TaskStatus.FAILED;
                }
            }
        }
    }

    protected void updateProgress(int progressPercent, int currentFile) {
        CLog.i(TAG, "Progress: file: " + currentFile + ", " + progressPercent + "%");
        if (downloadObserver != null) {
            downloadObserver.progressUpdated(progressPercent, currentFile);
        }
    }

    /**
     * Requests download to be cancelled - it may not happen immediately
     */
    public void cancelDownload() {
        if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            asyncTask.cancel(true);
        } else {
            if (taskStatus == TaskStatus.WAITING_FOR_CONNECTION) {
                NetworkStateReceiver.NetworkStateNotifier.unregisterObserver(this);
            }
            if (taskStatus == TaskStatus.WAITING_FOR_RESTART && scheduledRestart != null) {
                scheduledRestart.cancel(true);
            }
            cancel = true;
            handleCancel();
        }
    }

    protected void handleCancel() {
        taskStatus = TaskStatus.CANCELLED;
        if (downloadObserver != null) {
            downloadObserver.downloadCancelled();
        }
    }

    interface DownloadTaskObserver {
        void downloadInterrupted(Exception exception);

        /**
         * progressPercent is the overall 0 to 100 value; currentFile is the 1-based number of the
         * file being fetched.
         */
        void progressUpdated(int progressPercent, int currentFile);

        void downloadFinished();

        void downloadCancelled();
    }

    private class DownloadVideosAsyncTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean success;
            if (isAllowedNetworkAvailable()) {
                CLog.i(TAG, "Starting download process");
                taskStatus = TaskStatus.RUNNING;
                currentDownloadNumber = 0;
                currentProgress = 0;
                // 100 percent is split by integer division. Each file gets the quotient, and the
                // first 100 % n files get one extra point so the shares add up to 100. Example
                // with 3 files: 100 / 3 = 33 and 100 % 3 = 1, so the shares are 34, 33, 33.
                int progressPerFile = 100 / totalNumberOfVideos;
                // Files already on disk from an earlier run (a failed file is deleted) count as
                // done, and the download goes on from the first missing one.
                for (VideoBean bean : videosToDownload) {
                    // The skip stops at the first missing file, so any later file already on disk
                    // is downloaded again and overwritten.
                    if (!bean.getVideoFile().exists()) {
                        break;
                    }
                    currentDownloadNumber++;
                    currentProgress = currentProgress + progressPerFile +
                            (currentDownloadNumber <= 100 % totalNumberOfVideos ? 1 : 0);
                }
                CLog.i(TAG, "Starting at file: " + currentDownloadNumber);
                try {
                    // currentDownloadNumber is incremented before each download, so it is the
                    // 1-based number of that file. This matches the extra-point test used in the
                    // skip loop.
                    for (VideoBean videoBean : videosToDownload.subList(currentDownloadNumber, totalNumberOfVideos)) {
                        currentDownloadNumber++;
                        downloadFile(videoBean, progressPerFile +
                                (currentDownloadNumber <= 100 % totalNumberOfVideos ? 1 : 0));
                    }
                    success = true;
                } catch (Exception e) {
                    if (e instanceof TaskCancelledException) {
                        CLog.i(TAG, "Download task cancelled, breaking download");
                    } else {
                        CLog.e(TAG, "Exception in downloading ", e);
                    }
                    exception = e;
                    success = false;
                    // The failing file did not complete, so the count steps back to the number of
                    // files that did.
                    currentDownloadNumber--;
                }
            } else {
                CLog.i(TAG, "No network available");
                // Recorded as a connection problem so that handleResult retries or waits for a
                // network instead of failing.
                exception = new ServiceException.ConnectionProblemException("No allowed network available on task start");
                success = false;
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values[0], values[1]);
        }

        @Override
        protected void onCancelled() {
            // The framework calls this instead of onPostExecute once the task is cancelled, so
            // handleResult never sees a cancelled run.
            handleCancel();
        }

        private void downloadFile(VideoBean videoBean, int progressPerFile)
                throws ServiceException.ConnectionProblemException, TaskCancelledException {
            if (!FileManager.fileExists(BaseApplication.getInstance().getCanonFactory().getMoviesCacheDir())) {
                boolean folderCreated = FileManager.createFolder(BaseApplication.getInstance().getCanonFactory().getMoviesCacheDir());
                CLog.i(TAG, "Crate video file:" + folderCreated);
            }
            // The starting progress lets the end of this file top up to exactly its share.
            int initProgress = currentProgress;
            // Publishes the position before connecting, so the observer sees the file number
            // change even while the request is pending.
            publishProgress(new Integer[]{currentProgress, currentDownloadNumber});
            HttpEntity entity = initConnection(videoBean.getDownloadUrl());
            long totalSize = entity.getContentLength();
            CLog.i(TAG, "Connection for file " + videoBean.getVideo() + " started, will download bytes: " + totalSize);
            long downloadedSize = 0;
            // Bytes per percent point of this file. For example, 10,000,000 bytes with a 34-point
            // share gives 294,117 bytes per step. HttpEntity reports an unknown length as
            // negative, and the size check below then rejects the file.
            long bytesPer1PercentProgress = totalSize / progressPerFile;
            File videoFile = videoBean.getVideoFile();
            OutputStream os = null;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(videoFile);
                os = new BufferedOutputStream(fileOutputStream);
                byte[] buffer = new byte[Const.BUFFER_SIZE];
                CLog.i("application", "Starting download");
                InputStream is = new BufferedInputStream(entity.getContent(), Const.BUFFER_SIZE);
                long bytesToNextProgressStep = 0;
                int bytesRead;
                while ((bytesRead = is.read(buffer)) > -1) {
                    // Cancellation is checked once per buffer read, so it takes effect after the
                    // current read returns.
                    if (isCancelled()) {
                        throw new TaskCancelledException();
                    }
                    os.write(buffer, 0, bytesRead);
                    bytesToNextProgressStep += bytesRead;
                    downloadedSize += bytesRead;
                    // At most one step is taken per read; bytes past the threshold are dropped
                    // when the counter resets.
                    if (bytesToNextProgressStep >= bytesPer1PercentProgress) {
                        bytesToNextProgressStep = 0;
                        currentProgress++;
                        publishProgress(new Integer[]{currentProgress, currentDownloadNumber});
                    }
                }
                // A short or overlong body is treated as a connection problem, so the catch
                // deletes the file and it is retried.
                if (downloadedSize != totalSize) {
                    throw new ServiceException.ConnectionProblemException("Downloaded size " + downloadedSize +
                            " not equals expected size: " + totalSize);
                }
                // Reads too coarse to reach the share are topped up, so each completed file ends
                // at its full share.
                if (currentProgress - initProgress < progressPerFile) {
                    currentProgress = initProgress + progressPerFile;
                    publishProgress(new Integer[]{currentProgress, currentDownloadNumber});
                }
                CLog.i("application", "Finished downloading without break");
                os.flush();
                os.close();
                entity.consumeContent();
            } catch (Exception e) {
                // Any failure here, including the size check and cancellation, shuts the client
                // down, closes the stream and deletes the partial file. Deleting it keeps the skip
                // loop in doInBackground from counting an incomplete file as done.
                httpClient.getConnectionManager().shutdown();
                try {
                    if (os != null) os.close();
                } catch (IOException closeError) {
                    CLog.e(TAG, "Cannot close " + videoFile, closeError);
                }
                if (videoFile.exists()) videoFile.delete();
                if (e instanceof TaskCancelledException) {
                    throw (TaskCancelledException) e;
                } else {
                    // Other errors are wrapped as connection problems, which handleResult may
                    // retry.
                    throw new ServiceException.ConnectionProblemException(e);
                }
            }
        }

        private HttpEntity initConnection(Uri url) throws ServiceException.ConnectionProblemException {
            try {
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, Const.CONNECTION_TIMEOUT);
                HttpConnectionParams.setSoTimeout(httpParameters, Const.SOCKET_TIMEOUT);
                // A new client is built for each file and kept in the field, so that
                // downloadFile's error path can shut down its connection manager.
                httpClient = new DefaultHttpClient(httpParameters);
                HttpGet request = new HttpGet(url.toString());
                HttpResponse response = httpClient.execute(request);
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // Any status other than 200 fails the file as a connection problem, so it goes
                // through the retry logic.
                if (statusCode != HttpStatus.SC_OK) {
                    throw new ServiceException.ConnectionProblemException("Service replied with status: " + statusCode);
                }
                return response.getEntity();
            } catch (ServiceException.ConnectionProblemException e) {
                throw e;
            } catch (Exception e) {
                throw new ServiceException.ConnectionProblemException(e);
            }
        }
    }

    /**
     * Thrown from the read loop after cancellation. downloadFile rethrows it unwrapped, so it
     * stays distinct from connection problems.
     */
    public static class TaskCancelledException extends ServiceException {
        public TaskCancelledException() {
            super("Download task has been cancelled by user");
        }
    }

    /**
     * PRESTART lasts until the first run and doInBackground sets RUNNING. handleResult,
     * handleCancel and startTask set the remaining states.
     */
    public enum TaskStatus {
        PRESTART,
        RUNNING,
        FINISHED,
        FAILED,
        WAITING_FOR_CONNECTION,
        WAITING_FOR_RESTART,
        GSM_AVAILABLE,
        CANCELLED
    }

    /**
     * Passed to the observer when cellular is the only network and the task may not use it.
     */
    public static class OnlyGSMNetworkAvailable extends ServiceException.ConnectionProblemException {
        public OnlyGSMNetworkAvailable() {
            super("User didn't agree for GSM network, but it's the only one available now");
        }
    }
}
