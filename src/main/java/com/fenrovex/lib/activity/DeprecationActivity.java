/*
 * Shows a notice that this app has been replaced, using the deprecation texts from the shared
 * common data, and then passes the user on to the next screen. The block extra chooses the layout:
 * a single download button when blocked, or a panel with try-now and maybe-later buttons when not.
 * Both choices end in maybeLater, which starts the survey or the swipe screen and finishes this
 * activity. Try-now also opens the new app's URL half a second later. When the deprecation data is
 * missing, onResume moves on at once without wiring any buttons.
 */
package com.fenrovex.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.data.common.CommonBean;
import com.fenrovex.lib.data.survey.Survey;
import com.fenrovex.lib.data.survey.SurveyPref_;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(resName = "activity_deprecation")
public class DeprecationActivity extends Activity {

    @ViewById
    TextView title;
    @ViewById
    TextView text;
    @ViewById
    Button buttonDownload;
    @ViewById
    LinearLayout buttonPanel;
    @ViewById
    Button buttonLeft;
    @ViewById
    Button buttonRight;
    @ViewById
    ViewGroup mainPanel;

    @Bean
    Common common;
    /**
     * Set by the caller and kept across recreation. When true, the maybe-later panel is hidden, so
     * the download button is the only way on.
     */
    @Extra
    @InstanceState
    boolean block = false;
    @Pref
    SurveyPref_ surveyPref;
    @Bean
    Survey survey;

    @Override
    protected void onResume() {
        super.onResume();

        // If any link in this chain is null there is nothing to show, so the user is sent on at
        // once. There is no return, so the background code below still runs on the finishing
        // activity.
        if (common == null || common.getCommonBean() == null || common.getCommonBean().getDeprecation() == null) {
            maybeLater();
        } else {
            final CommonBean.Deprecation deprecation = common.getCommonBean().getDeprecation();
            if (block) {
                title.setText(deprecation.getDeprecationNewAppBlockTitle());
                buttonDownload.setVisibility(View.VISIBLE);
                buttonPanel.setVisibility(View.GONE);
                text.setText(deprecation.getDeprecationDescriptionBlock());
            } else {
                title.setText(deprecation.getDeprecationNewApp());
                text.setText(deprecation.getDeprecationDescription());
                buttonDownload.setVisibility(View.GONE);
                buttonPanel.setVisibility(View.VISIBLE);
            }
            // The download and left buttons share the try-now label and handler. The right button
            // is the only way to skip without opening the URL.
            buttonDownload.setText(deprecation.getDeprecationTryNow());
            buttonLeft.setText(deprecation.getDeprecationTryNow());
            buttonRight.setText(deprecation.getDeprecationMaybeLater());
            setUpOnClick();
        }

        if (mainPanel != null) {
            // A background image named by the survey data takes priority. Otherwise the bundled
            // deprecation background is used, and only when it decodes to a bitmap.
            if (survey != null && survey.getSurveyBean() != null
                    && !TextUtils.isEmpty(survey.getSurveyBean().getBackgroundImage())) {
                Bitmap backgroundBmp = ImgManager.getBitmapFromAsset(survey.getSurveyBean().getBackgroundImage());
                Drawable drawable = new BitmapDrawable(getResources(), backgroundBmp);
                // setBackground exists from API 16; older devices need setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mainPanel.setBackground(drawable);
                } else {
                    mainPanel.setBackgroundDrawable(drawable);
                }
            } else {
                Bitmap bg = ImgManager.getBitmapFromAsset("media/deprecation_background.jpg");
                if (bg != null) {
                    Drawable dr = new BitmapDrawable(getResources(), bg);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mainPanel.setBackground(dr);
                    } else {
                        mainPanel.setBackgroundDrawable(dr);
                    }
                }
            }
        }
    }

    private void setUpOnClick() {
        buttonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryNow();
            }
        });
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryNow();
            }
        });
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maybeLater();
            }
        });
    }

    /**
     * The next screen is started and this activity finished first. The URL is opened after the 500
     * ms delay, so its viewer lands on top of the next screen.
     */
    private void tryNow() {
        maybeLater();
        startNextAppWithDelay();
    }

    @UiThread(delay = 500)
    void startNextAppWithDelay() {
        // The common data is read again here because this is a separate delayed call. With no URL,
        // nothing is opened and the user stays on the next screen.
        if (common != null && common.getCommonBean() != null && common.getCommonBean().getDeprecation() != null
                && !TextUtils.isEmpty(common.getCommonBean().getDeprecation().getDeprecationNewAndroidAppUrl())) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(common.getCommonBean().getDeprecation().getDeprecationNewAndroidAppUrl()));
            startActivity(i);
        }
    }

    private void maybeLater() {
        // The survey preference decides between the survey, with its about fragment turned off,
        // and the swipe screen. Either way this activity finishes.
        if (!surveyPref.shouldShowSurvey().get()) {
            SwipeScreenActivity_.intent(this).start();
            finish();
        } else {
            SurveyActivity_.intent(this).showSurveyAboutFragArg(false).start();
            finish();
        }
    }

}
