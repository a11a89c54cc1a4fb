/*
 * Stores an expected byte size for each video name in private shared preferences. A video counts
 * as downloaded only when its file exists and its length equals the stored size. All callers share
 * one lazily created instance and its preferences file.
 */
package com.fenrovex.lib.view.fragments.video;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovex.lib.view.fragments.video.model.VideoBean;

import java.io.File;

public class DownloadedFilesList{

    private final SharedPreferences pref;
    private static DownloadedFilesList instance;

    public static DownloadedFilesList getInstance(Context context) {
        if(instance == null) {
            instance = new DownloadedFilesList(context);
        }
        return instance;
    }

    private DownloadedFilesList(Context context) {
        pref = context.getSharedPreferences("FILES_LIST", Context.MODE_PRIVATE);
    }

    public boolean isFileDownloaded(VideoBean videoBean) {
        File videoFile = videoBean.getVideoFile();
        return videoFile.exists() && videoFile.length() == downloadedFileSize(videoBean.getVideo());
    }

    public long downloadedFileSize(String name) {
        // Returns -1 when no size is stored, which no file length matches, so such a video never
        // counts as downloaded.
        return pref.getLong("size_" + name, -1);
    }

    public void downloadingFile(String name, long size) {
        // commit writes synchronously, so the size is stored before this call returns.
        pref.edit().putLong("size_" + name, size).commit();
    }

    public void cancelDownload(String name) {
        pref.edit().remove("size_" + name).commit();
    }
}
