/*
 * Shows a bottom-aligned progress spinner while the application's initial data processor runs.
 * Once the processor reports completion, it opens the swipe screen and finishes. The running flag
 * is kept in saved state, so a recreated activity only registers itself again as observer instead
 * of starting processing a second time.
 */
package com.fenrovex.lib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Gravity;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.data.InitialDataProcessor;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;

@EActivity(resName = "activity_splash")
public class InitDataActivity extends Activity implements InitialDataProcessor.DataProcessingFinishedObserver {

    private final static String TAG = InitDataActivity.class.getCanonicalName();
    ProgressDialog progressDialog;
    InitialDataProcessor initialDataProcessor;
    @InstanceState
    boolean running;

    @AfterViews
    protected void init() {
        // The dialog is created again on each init and is dismissed only in the completion
        // callback.
        progressDialog = ProgressDialog.show(this, "", "", true);
        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        initialDataProcessor = BaseApplication.getInstance().getCanonFactory().getInitialDataProcessor();
        initialDataProcessor.setProcessObserver(this);
        if (!running) {
            running = true;
            initialDataProcessor.processData();
        } else {
            initialDataProcessor.setProcessObserver(this);
        }
    }

    @Override
    public void onDataProcessingFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        SwipeScreenActivity_.intent(this).start();
        finish();
    }
}
