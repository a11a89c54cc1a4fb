/*
 * Checks a server for newer content and, when a revision is offered, downloads a ZIP bundle and
 * unpacks it into the app's internal files directory. downloadUpdates runs on a background thread
 * after Const.CONTENT_UPDATE_DELAY and asks the update endpoint for a bundle URL and revision
 * number. It hands its HTTP client to downloadContentZip, then records the revision in CorePref_
 * and dispatches EVENT_CONTENT_UPDATED on CanonEventBus. Because the bean is a singleton,
 * retryCount and checkedForUpdates persist across calls. A failed attempt re-enters
 * downloadUpdates through the delayed retryDownload, and a completed update stops further checks
 * for the life of the instance.
 */
package com.fenrovex.lib.data.update;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.Const;
import com.mysliborski.tools.exception.ConnectionProblemException;
import com.mysliborski.tools.helper.GeneralHelper;
import com.mysliborski.tools.helper.IOHelper;
import com.mysliborski.tools.helper.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

@EBean(scope = EBean.Scope.Singleton)
public class ContentUpdaterService {
    private static final String TAG = ContentUpdaterService.class.getCanonicalName();

    @RootContext
    Context context;

    @Bean
    CanonEventBus eventBus;

    @Pref
    CorePref_ prefs;

    @SystemService
    ConnectivityManager connectivityManager;

    private static final String zipFileName = "changes.zip";
    
    Pattern jsonPattern = Pattern.compile(".+\\.json");
    /**
     * Counts failed attempts across every call on this singleton; the catch block in
     * downloadUpdates compares it against 3 to decide whether to retry.
     */
    int retryCount = 0;
    /**
     * Set only after a bundle has been extracted and recorded, so later calls on this instance
     * return at the first check.
     */
    private boolean checkedForUpdates = false;

    @AfterInject
    void init() {

    }
    
    /**
     * Downloads changes of the content from the server.
     */
    @Background(delay = Const.CONTENT_UPDATE_DELAY)
    public void downloadUpdates() {
        String updateServerUrl = BaseApplication.getInstance().getCanonFactory().getUpdateServerBaseUrl();

        // Returns before any network work when no update server is configured or an update was
        // already applied in this process.
        if (updateServerUrl == null || checkedForUpdates) {
            return;
        }

        try {
            int lastSyncToken;
            // Preview builds always send -1 instead of the stored revision, so their request never
            // depends on what was applied before.
            if (BaseApplication.getInstance().getResources().getBoolean(R.bool.preview_app)) {
                lastSyncToken = -1;
            } else {
                lastSyncToken = prefs.revisionNumber().get();
            }

            // For a base URL B and a stored revision 12 this yields
            // "B/API/getUpdateInformation/?revisionNo=12"; Locale.US keeps the number in ASCII
            // digits whatever the device locale.
            String url = String.format(Locale.US, "%s/API/getUpdateInformation/?revisionNo=%d",
                    updateServerUrl, lastSyncToken);
            HttpGet request = new HttpGet(url);
            // Both connectivity failures throw into the catch below, so an offline device takes
            // the same retry path as any other error.
            if (connectivityManager.getActiveNetworkInfo() == null) {
                throw new ConnectionProblemException();
            }
            if (!connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                throw new ConnectionProblemException();
            }

            HttpClient client = setUpHttpClient();

            HttpResponse response = client.execute(request);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity httpEntity = response.getEntity();
                String responseJsonStr = new String(IOHelper.getInputStreamContent(httpEntity.getContent()));
                JSONObject responseJson = new JSONObject(responseJsonStr);

                String zipUrl = responseJson.getString("updateBundleURL");
                int currentRevisionNumber = responseJson.getInt("currentRevisionNumber");
                // The literal string "false" or a revision of 0 or less means there is nothing to
                // apply; this returns without setting checkedForUpdates, so a later call checks
                // again.
                if (zipUrl.equals("false") || currentRevisionNumber <= 0) {
                    return;
                }

                // On a failed download, neither the preferences nor the event are touched, so the
                // stored revision still describes the old content.
                if (!downloadContentZip(client, zipUrl)) {
                    return;
                }

                checkedForUpdates = true;
                // One apply() writes the change flag and the new revision together.
                prefs.edit().hasContentChanges().put(true).revisionNumber().put(currentRevisionNumber).apply();

                eventBus.dispatchEvent(CanonEventBus.EVENT_CONTENT_UPDATED);
            } else {
                // Any non-200 reply is read only so it can be logged; this branch throws nothing
                // and so schedules no retry.
                HttpEntity entity = response.getEntity();
                String reply = new String(IOHelper.getInputStreamContent(entity.getContent()));
                entity.consumeContent();

                LogHelper.loge(null, GeneralHelper.concat("HTTPHelper : getAsInputStream. StatusCode: ",
                        statusCode, ", reply: ", reply));
            }
        } catch (Exception e) {
            // Post-increment: failures seen with counts 0, 1 and 2 each schedule a retry, giving
            // at most three retries, and the fourth failure only logs.
            if (retryCount++ < 3) {
                CLog.e(TAG, "Retrying download updates");
                retryDownload();
            } else {
                CLog.e(TAG, "Error while getting updates");
            }
        }
    }

    /**
     * Each downloadUpdates call gets a fresh client with 30 s connect and read timeouts from
     * Const, and the same client is reused for the ZIP request.
     */
    protected HttpClient setUpHttpClient() {
        HttpParams httpParameters = new BasicHttpParams();

        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParameters, Const.CONNECTION_TIMEOUT);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, Const.SOCKET_TIMEOUT);

        return new DefaultHttpClient(httpParameters);
    }

    /**
     * Downloads ZIP file with new content and unpacks it into app's internal storage.
     */
    boolean downloadContentZip(HttpClient httpClient, String zipUrl) {
        try {
            HttpGet request = new HttpGet(zipUrl);
            HttpResponse response = httpClient.execute(request);
            StatusLine statusLine = response.getStatusLine();
            // On a non-200 status, extraction is skipped and the status check at the end returns
            // false.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = response.getEntity();
                // Save ZIP to internal storage for processing
                FileOutputStream zipOS = context.openFileOutput(zipFileName, Context.MODE_PRIVATE);
                // The whole bundle is written to a private file and closed before it is read back
                // as a ZipInputStream.
                try {
                    IOHelper.copyToStream(httpEntity.getContent(), zipOS);
                    httpEntity.consumeContent();
                } finally {
                    zipOS.close();
                }

                ZipInputStream zipIS = new ZipInputStream(context.openFileInput(zipFileName));
                ZipEntry ze = null;
                try {
                    while ((ze = zipIS.getNextEntry()) != null) {
                        if (ze.isDirectory()) {
                            continue;
                        }
                        String fileName = ze.getName();

                        // Remove the first path element
                        if (fileName.startsWith("export/")) {
                            // Removes the 7 characters of "export/", so "export/img/a.png" is
                            // written as "img/a.png"; other names are kept as they are.
                            fileName = fileName.substring(7);
                        }
                        CLog.v(TAG, String.format("Found zip entry: %s", fileName));

                        // Entry names may hold subfolders, and saveFile creates them.
                        File file = new File(context.getFilesDir() + "/" + fileName);
                        // Skip entries that would be written outside the files directory
                        if (!file.getCanonicalPath().startsWith(
                                context.getFilesDir().getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        saveFile(zipIS, file);
                    }
                } finally {
                    // Closes the stream and deletes the temporary ZIP even when an entry fails;
                    // the exception then still reaches the catch, which deletes it again.
                    zipIS.close();
                    context.deleteFile(zipFileName);
                }
            }
            return statusLine.getStatusCode() == HttpStatus.SC_OK;
        } catch (Exception e) {
            LogHelper.loge(e, "Exception while downloading ZIP");
            context.deleteFile(zipFileName);
            return false;
        }
    }
    
    /**
     * Waits 15 seconds on a background thread before trying the whole check again.
     */
    @Background(delay = 15000)
    void retryDownload() {
        downloadUpdates();
    }

    /**
     * Recursively creates parent dirs for the passed file if they don't exist.
     */
    private void createParentDir(File file) {
        // The parent is never null here, because every target is built under the files directory;
        // mkdirs creates every missing level.
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Saves passed zip entry into file.
     */
    private void saveFile(ZipInputStream zipIS, File file) throws Exception {
        createParentDir(file);
        FileOutputStream fos = new FileOutputStream(file);
        // A ZipInputStream read stops at the end of the current entry, so only this entry's bytes
        // reach the file.
        IOHelper.copyToStream(zipIS, fos, false);
    }

    /**
     * Matches only whole names with at least one character before ".json": "a.json" matches,
     * ".json" does not.
     */
    private boolean isJsonFile(String name) {
        return jsonPattern.matcher(name).matches();
    }
}
