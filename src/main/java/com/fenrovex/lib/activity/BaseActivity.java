/*
 * Base for the app's activities. It locks phones to portrait and handles restart requests passed
 * as the resetApp extra. It resets the app when the stored language no longer matches the current
 * language resource. It also shows a confirm dialog when a content-update event arrives while
 * resumed, and provides fullscreen images, action-bar headers and tagged logging. Both the update
 * dialog and the language check end in resetApp, which relaunches the swipe screen with resetApp
 * set. An activity started with that extra opens the splash screen, resets common and finishes.
 */
package com.fenrovex.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.data.update.CanonEventBus;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.ActionBar;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.mysliborski.tools.async.EventBusBase;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public abstract class BaseActivity extends FragmentActivity implements CanonActivity, ActionBar.HomeButtonClickListener,
        EventBusBase.EventObserver<Integer> {

    @Pref
    CorePref_ corePref;
    @Bean
    CanonEventBus eventBus;
    @Bean
    protected Common common;
    @ViewById
    protected ActionBar actionBar;

    /**
     * Uses the runtime class name, so each subclass logs under its own tag.
     */
    protected String TAG = getClass().getCanonicalName();

    /**
     * Set only by the intent that resetApp builds, marking an activity started to restart the app.
     */
    @Extra
    boolean resetApp;

    @Override
    public ActionBar getActBar() {
        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before anything else, so phones do not lay out in landscape first.
        handlePhoneOrientation();

        // Restart flow: open the splash screen, clear common's state, and close this activity.
        if (resetApp) {
            // Restart
            SplashScreenActivity_.intent(this).start();
            common.reset();
            finish();
        } else if (BaseApplication.getInstance().getCanonFactory().supportLanguages()
                && !getString(R.string.language).equals(corePref.currentLanguage().get())) {
            resetApp();
        }
    }

    protected void handlePhoneOrientation() {
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @AfterViews
    void initBase() {
        // The layout may have no actionBar view, in which case it stays null.
        if (actionBar != null) {
            actionBar.registerHomeButtonClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while resumed and removed in onPause, so only the foreground activity
        // shows the update dialog.
        eventBus.registerObserver(CanonEventBus.EVENT_CONTENT_UPDATED, this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        eventBus.unregisterObserver(CanonEventBus.EVENT_CONTENT_UPDATED, this);
    }

    @Override
    public void showImageAsFullscreen(String path, int resId, OLDWebtrendsHelper.ImageType imageType, ContentItem ownerBean) {
        FullScreenActivity_.intent(this).imagePath(path).imageBackgroundResId(resId).imageType(imageType)
                .contentItemId(ownerBean.getId()).start();
    }

    @Override
    public BaseFragment<? extends ContentItem> findMainFragment() {
        // Returns null when nothing is in fl_content. The cast assumes every fragment placed there
        // is a BaseFragment.
        return (BaseFragment<? extends ContentItem>) getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onEvent(Integer e) {
        // Uses the label from the loaded common data when there is one, else the bundled string.
        // Pressing OK resets the app.
        displayPopup(common.getCommonBean() != null ? common.getCommonBean().getContentUpdatedLabel()
                : getString(R.string.content_updated), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetApp();
            }
        });
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void resetApp() {
        CLog.i(TAG, "Resetting app");
        SwipeScreenActivity_.intent(this).resetApp(true).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    /**
     * Dialog with OK running the given listener and Cancel doing nothing beyond the usual dismiss.
     * Title and button labels come from the common data when loaded, and from string resources
     * otherwise.
     */
    protected void displayPopup(String messageText, DialogInterface.OnClickListener onOkListener) {

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setIcon(android.R.drawable.ic_dialog_info);
        b.setMessage(messageText);
        DialogInterface.OnClickListener doNothingListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { /* Do nothing */}
        };

        if (common != null && common.getCommonBean() != null) {
            b.setTitle(common.getCommonBean().getInformationLabel());
            b.setPositiveButton(common.getCommonBean().getOkLabel(), onOkListener);
            b.setNegativeButton(common.getCommonBean().getCancelLabel(), doNothingListener);
        } else {
            b.setTitle(getResources().getString(R.string.information));
            b.setPositiveButton(getString(R.string.Ok), onOkListener);
            b.setNegativeButton(getString(R.string.Cancel), doNothingListener);
        }
        AlertDialog alert = b.create();
        alert.show();
    }

    /**
     * A tablet with a full header shows that. In any other case the short header is used when
     * present. For example, a tablet item with a null full header falls back to its header. If
     * neither is set, or the item or action bar is missing, the title is left as it is.
     */
    protected void setHeader(ContentItem contentItem) {
        // Set header in action bar if available
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET && contentItem != null
                && contentItem.getFullHeader() != null && getActBar() != null) {
            getActBar().setSingleTitle(contentItem.getFullHeader());
        } else if (contentItem != null && contentItem.getHeader() != null && getActBar() != null) {
            getActBar().setSingleTitle(contentItem.getHeader());
        }
    }

    /**
     * Logging helpers that tag every message with this activity's TAG.
     */
    protected void i(String msg) {
        CLog.i(TAG, msg);
    }

    protected void d(String msg) {
        CLog.d(TAG, msg);
    }

    protected void e(String msg, Exception e) {
        CLog.e(TAG, msg, e);
    }

    protected void e(String msg) {
        CLog.e(TAG, msg);
    }

    protected void w(String msg) {
        CLog.w(TAG, msg);
    }

}
