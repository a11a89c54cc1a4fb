/*
 * Runs the launch sequence. It records the survey choice once, compares the installed version with
 * the stored one, starts loading initial data if needed and keeps the splash up for at least two
 * seconds. Two events, data processed and timeout elapsed, each set a saved flag and trigger a
 * background deprecation check. The check's result goes to a UI-thread method that moves on only
 * when both flags are set and nothing has moved on yet. It then opens the deprecation notice, the
 * survey or the swipe screen. A bottom progress dialog appears 200 ms after the timeout if the
 * activity is still waiting.
 */
package com.fenrovex.lib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.Gravity;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.InitialDataProcessor;
import com.fenrovex.lib.data.api.NetworkManager;
import com.fenrovex.lib.data.api.deprecation.DeprecationBean;
import com.fenrovex.lib.data.api.deprecation.DeprecationListener;
import com.fenrovex.lib.data.survey.SurveyPref_;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.FileManager;
import com.fenrovex.lib.view.fragments.video.model.SubtitlesFileResolver;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.Vector;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(resName = "activity_splash")
public class SplashScreenActivity extends Activity implements InitialDataProcessor.DataProcessingFinishedObserver {

    private final static String TAG = SplashScreenActivity.class.getCanonicalName();
    /**
     * Placed after the external storage root and before the package name to form the expansion
     * file folder.
     */
    private final static String EXP_PATH = "/Android/obb/";
    ProgressDialog progressDialog;
    InitialDataProcessor dataProcessor;
    /**
     * Set when the data finishes processing, or in init when it is already initialized. It is
     * saved so recreation keeps it.
     */
    @InstanceState
    boolean dataProcessed;
    /**
     * Set when the two-second splash timeout fires.
     */
    @InstanceState
    boolean splashDisplayed;
    /**
     * True once processing has been started, so a recreated activity does not start it again.
     */
    @InstanceState
    boolean running;

    /**
     * Not kept in saved state. It makes sure the next screen is started only once per instance.
     */
    private boolean finishedAll;

    @Bean
    DeprecationBean deprecationBean;
    @Bean
    NetworkManager networkManager;
    @Pref
    SurveyPref_ surveyPref;
    @Pref
    CorePref_ corePref;

    @AfterViews
    void init() {
        if (CanonUtils.isDevelopMode()) {
            CLog.i(TAG, "init()");
            CLog.i(TAG, "is developmode:" + CanonUtils.isDevelopMode() + " app version name:" + CanonUtils.EApplicationVersion.getAppVersion().getValue());
            CLog.i(TAG, "is developmode wtID:" + getString(R.string.wt_dc_dcsid));
            CLog.i(TAG, "is mobile:" + getResources().getBoolean(R.bool.is_mobile));
        }
        // The expansion file list is only logged, and only when develop mode and expansion files
        // are both enabled.
        if (CanonUtils.isDevelopMode() && CanonUtils.isExpansionFileEnabled()) {
            String[] expansionFiles = getAPKExpansionFiles(this, CanonUtils.getExpansionMainFileVersion(), CanonUtils.getExpansionPathFileVersion());
            CLog.e(TAG, "path size:" + expansionFiles.length);
            for (int i = 0; i < expansionFiles.length; i++) {
                CLog.e(TAG, "path size:" + expansionFiles.length + " file:" + expansionFiles[i]);
            }
        }

        Crashlytics.start(this);
        // On the first launch only, this marks the survey as checked and, if surveys are enabled,
        // sets it to be shown.
        if (!surveyPref.wasSurveyChecked().get()) {
            surveyPref.wasSurveyChecked().put(true);
            if (CanonUtils.isSurveyEnabled())
                surveyPref.shouldShowSurvey().put(true);
        }
        checkVersionAndCode();
        dataProcessor = BaseApplication.getInstance().getCanonFactory().getInitialDataProcessor();
        if (!dataProcessor.dataInitialized()) {
            CLog.i(TAG, "Need to (re) load data");

            // we note that the subtitles language might need to be reset
            SubtitlesFileResolver subtitlesFileResolver = BaseApplication.getInstance().getCanonFactory().getSubtitlesFileResolver();
            if (subtitlesFileResolver != null) {
                subtitlesFileResolver.resetLanguage();
                CLog.i(TAG, "resetting subtitles language");
            }

            // The observer is registered before processing starts, so the completion callback
            // reaches this instance.
            dataProcessor.setProcessObserver(this);
            if (!running) {
                CLog.i(TAG, "!running");
                running = true;
                dataProcessor.processData();
            } else {
                CLog.i(TAG, "running");
                dataProcessor.setProcessObserver(this);
            }
        } else {
            CLog.i(TAG, "else{}");
            // The data is already there, so only the timeout still holds back moving on.
            dataProcessed = true;

        }
        if (corePref.firstRun().get()) {
            CLog.i(TAG, "corePref.firstRun().get()");
            onFirstRun();
        }
        afterTimeout();
        CLog.i(TAG, "end init()");
    }

    // lists the expansion files found under Android/obb/
    static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion) {
        String packageName = ctx.getPackageName();

        Vector<String> ret = new Vector<String>();
        // Returns an empty array when external storage is not mounted or the folder does not
        // exist. A version of 0 or less skips that file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Build the full path to the app's expansion files
            File root = Environment.getExternalStorageDirectory();
            File expPath = new File(root.toString() + EXP_PATH + packageName);
            CLog.d(TAG, "path location:" + expPath);
            if (expPath.exists()) {
                if (mainVersion > 0) {
                    // For package com.example.app and main version 3, this is
                    // <root>/Android/obb/com.example.app/main.3.com.example.app.obb. It is listed
                    // only if it exists as a regular file.
                    String strFileName = expPath + File.separator + "main." + mainVersion + "." + packageName + ".obb";
                    File main = new File(strFileName);
                    if (main.isFile()) {
                        ret.add(strFileName);
                    }
                }
                if (patchVersion > 0) {
                    String strFileName = expPath + File.separator + "patch." +
                            patchVersion + "." + packageName + ".obb";
                    File main = new File(strFileName);
                    if (main.isFile()) {
                        ret.add(strFileName);
                    }
                }
            }
        }
        String[] retArray = new String[ret.size()];
        ret.toArray(retArray);
        return retArray;
    }

    /**
     * Compares the installed versionCode and versionName with the values saved at the last launch.
     * If the package lookup fails, -1 and an empty name are compared instead.
     */
    private void checkVersionAndCode() {
        String versionName = "";
        int versionCode = -1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        CLog.i(TAG, String.format("mielismy   versioncode:%s versionname:%s", "" + corePref.versionCode().get(), corePref.versionName().get()));
        CLog.i(TAG, String.format("mamy teraz versioncode:%s versionname:%s", "" + versionCode, versionName));
        // A difference in either field counts as a change, for example a stored code of 12 against
        // an installed 13.
        if ((corePref.versionCode().get() != versionCode)
                || !corePref.versionName().get().equals(versionName)) {

            // app version changed: remember it, flag content changes and drop the downloaded videos
            corePref.versionCode().put(versionCode);
            corePref.versionName().put(versionName);
            corePref.hasContentChanges().put(true);

            // Downloaded videos live under asset_video on external storage, and the whole folder
            // is deleted.
            String dirPath = Environment.getExternalStorageDirectory() + "/Canon/asset_video/";
            if (FileManager.isDirExists(dirPath)) {
                FileManager.deleteFolderOrFile(dirPath);
            }
        }
    }

    /**
     * With REUSE, the body runs directly when the processor already calls from the UI thread;
     * otherwise it is posted there.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onDataProcessingFinished() {
        CLog.i(TAG, "onDataProcessingFinished");
        dataProcessed = true;
        taskFinished();
    }

    /**
     * Runs 2 s after init. From then on the splash counts as shown, whether or not the data is
     * ready.
     */
    @UiThread(delay = 2000)
    void afterTimeout() {
        CLog.i(TAG, "afterTimeout");
        splashDisplayed = true;
        taskFinished();
        displayProgressBar();
    }

    @UiThread(delay = 200)
    void displayProgressBar() {
        CLog.i(TAG, "displayProgressBar");
        // Skipped once the activity has stopped, is finishing or has already moved on, so no
        // dialog appears on a screen that is leaving.
        if (!isActivityStop && !isFinishing() && !finishedAll) {
            CLog.i(TAG, "!finishedAll");
            progressDialog = ProgressDialog.show(this, "", "", true);
            progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private boolean isActivityStop = false;

    @Override
    protected void onStop() {
        super.onStop();
        isActivityStop = true;
    }

    @Override
    protected void onDestroy() {
        // the dialog shown after the timeout goes with the activity when it leaves for the next screen
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called from both onDataProcessingFinished and afterTimeout, so the check can run twice. A
     * result that arrives before both flags are set is ignored by the start methods.
     */
    private void taskFinished() {
        CLog.i(TAG, "taskFinished run");
        checkVersion();
    }

    /**
     * The check runs off the UI thread. Its listener only forwards the result to the UI-thread
     * start methods.
     */
    @Background
    void checkVersion() {
        deprecationBean.checkDeprecation(new DeprecationListener() {
            @Override
            public void isAppDeprecated(boolean isDeprecated, boolean isBlocked) {
                CLog.i(TAG, "isDeprecated:" + isDeprecated + " isBlocked:" + isBlocked);
                if (isDeprecated) {
                    startApplicationIfDeprecated(isBlocked);
                } else {
                    startApplicationIfNotDeprecated();
                }
            }
        });
    }

    @UiThread
    public void startApplicationIfDeprecated(boolean isBlocked) {
        CLog.i(TAG, "startApplicationIfDeprecated isBlocked:" + isBlocked);
        // Uses the same gate as startApplicationIfNotDeprecated. The block flag is passed on so
        // the notice knows whether skipping is allowed.
        if (dataProcessed && splashDisplayed && !finishedAll) {
            finishedAll = true;
            DeprecationActivity_.intent(this).block(isBlocked).start();
            finish();
        }
    }

    @UiThread
    public void startApplicationIfNotDeprecated() {
        // Each completion calls this, but only the first call that finds both flags set starts
        // the next screen.
        if (dataProcessed && splashDisplayed && !finishedAll) {
            CLog.i(TAG, "taskFinished if");
            finishedAll = true;
            // The preference set in init on the first launch decides whether the survey is shown
            // instead of the swipe screen.
            if (!surveyPref.shouldShowSurvey().get()) {
                SwipeScreenActivity_.intent(this).start();
                finish();
            } else {
                CLog.i(TAG, "show surveyyyy");
                SurveyActivity_.intent(this).showSurveyAboutFragArg(false).start();
                finish();
            }
        }
    }

    /**
     * Clears the flag, so this runs on the first launch only.
     */
    private void onFirstRun() {
        corePref.edit().firstRun().put(false).apply();
    }

}
