/*
 * Concrete FileDownloader built from a Context. The constructor and rebind set the DownloadManager
 * and context fields that FileDownloader relies on. The three observer callbacks are posted to a
 * main-looper Handler. observeProgress is queued on BackgroundExecutor with a 100 ms delay, so
 * polls run off the main thread and notifications run on it.
 */
package com.fenrovex.lib.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

public final class FileDownloader_ extends FileDownloader {

    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private FileDownloader_(Context context) {
        context_ = context;
        init_();
    }

    public static FileDownloader_ getInstance_(Context context) {
        // Each call builds a new instance, so no download state is shared between callers.
        return new FileDownloader_(context);
    }

    private void init_() {
        mgr = ((DownloadManager) context_.getSystemService(Context.DOWNLOAD_SERVICE));
        context = context_;
    }

    /**
     * Replaces the context and fetches the DownloadManager again from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void downloadCancelled() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                FileDownloader_.super.downloadCancelled();
            }
        });
    }

    @Override
    public void publishProgress(final int dl_progress) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                FileDownloader_.super.publishProgress(dl_progress);
            }
        });
    }

    @Override
    public void finishedDownload() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                FileDownloader_.super.finishedDownload();
            }
        });
    }

    @Override
    public void observeProgress() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 100, "") {

            @Override
            public void execute() {
                try {
                    FileDownloader_.super.observeProgress();
                } catch (Throwable e) {
                    // Any throwable from a poll is passed to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
