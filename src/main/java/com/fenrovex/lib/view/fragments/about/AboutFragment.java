/*
 * Fills the About screen from an AboutBean and handles its buttons. initAll sets the texts, taking
 * labels from the common bean when it is loaded and from string resources otherwise, and shows the
 * survey panel only when CanonUtils.isSurveyEnabled is true. The click handlers open a store
 * review page, a registration web view, the survey activity, the terms page (the About item's
 * first child), a feedback email or the social links. Most of them log through OLDWebtrendsHelper,
 * either as a button click or as a page view.
 */
package com.fenrovex.lib.view.fragments.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.activity.SurveyActivity_;
import com.fenrovex.lib.activity.WebViewActivity_;
import com.fenrovex.lib.data.model.AboutBean;
import com.fenrovex.lib.data.survey.Survey;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.StyledTextView;
import com.fenrovex.lib.view.fragments.BaseFragment;

import java.io.File;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "fragment_about_us")
public class AboutFragment extends BaseFragment<AboutBean> {

    private static final String TAG = AboutFragment.class.getCanonicalName();

    @ViewById
    ViewGroup surveyPanel;
    @ViewById
    TextView titleLikeThisApp;
    @ViewById
    TextView tvReview;
    @ViewById
    TextView tvAppVersion;
    @ViewById
    TextView tvCopyRight;
    @ViewById
    TextView tvAboutContent;
    @ViewById
    TextView tvFullTerm;
    @ViewById
    TextView tvFeedback;
    @ViewById
    TextView tvTitleSocial;
    @ViewById
    TextView titleTerms;
    @ViewById
    TextView titleAbout;
    @ViewById
    StyledTextView title_reg_survey;
    @ViewById
    StyledTextView tv_registration;
    @ViewById
    StyledTextView tv_survey;

    /**
     * Supplies the registration URL and its log tag for clickRegistration.
     */
    @Bean
    Survey survey;

    private String[] eventPath;

    String appVersion;
    /**
     * Device name and OS version are read once, when the fragment object is created.
     */
    String deviceName = CanonUtils.getDeviceName();
    String os = CanonUtils.getDeviceSystemVersion();
    private AboutBean aboutBean;

    @AfterViews
    void initAll() {
        // Sets the path prefix OLDWebtrendsHelper uses for later logs, e.g. "About/" where the
        // file separator is a slash.
        OLDWebtrendsHelper.setAddPath("About" + File.separator);
        // Runs before aboutBean is assigned, so checkSurvey reads getContentItem directly.
        checkSurvey();
        aboutBean = getContentItem();
        // With a loaded common bean the labels come from setText; otherwise from string resources.
        // Either way, the fields below come from aboutBean.
        if(common != null && common.getCommonBean() != null){
            setText();
        } else {
            tvReview.setText(aboutBean.getReviewInGooglePlay());
            tvAppVersion.setText(getString(R.string.app_version_) + " " + CanonUtils.getApplicationVersion(getActivity()));
            titleLikeThisApp.setText(getString(R.string.like_this_app));
            titleTerms.setText(getString(R.string.term));
        }

        eventPath = aboutBean.getNavigationPath();
        // The whole fragment view is switched to a software layer.
        getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tvAboutContent.setText(aboutBean.getAboutCopy());
        tvTitleSocial.setText(aboutBean.getSocialTitle());
        tvFullTerm.setText(aboutBean.getFullTermsAndConditions());
        tvFeedback.setText(aboutBean.getFeedbackButtonTitle());
        titleAbout.setText(aboutBean.getAboutTitle());


    }

    private void checkSurvey(){
        boolean surveyEnabled = CanonUtils.isSurveyEnabled();
        if(surveyEnabled) {
            surveyPanel.setVisibility(View.VISIBLE);
            title_reg_survey.setText(getContentItem().getRegistrationAndSurvey());
            tv_registration.setText(getContentItem().getRegistration());
            tv_survey.setText(getContentItem().getSurvey());

        }else{
            // GONE also removes the panel's space from the layout, not just its drawing.
            surveyPanel.setVisibility(View.GONE);
        }
    }





    /**
     * Logs the click, then tries a market: URI; if no app handles it, ActivityNotFoundException
     * falls back to the web store page for the same package name.
     */
    @Click(resName = "rl_review")
    void clickReview() {
        OLDWebtrendsHelper.logOnBtnClick(getContentItem().appReviewWebtrends);
        i("logP send review:" + getContentItem().getAppReviewWtrendsLog());
        Intent gotoMarket = null;
        try {
            gotoMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="+getActivity().getPackageName()));
            startActivity(gotoMarket);
        } catch (ActivityNotFoundException anfe) {
            gotoMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="+getActivity().getPackageName()));
            startActivity(gotoMarket);
        }
    }

    @Click(resName = "rl_reg")
    void clickRegistration(){
        OLDWebtrendsHelper.logOnBtnClick(survey.getSurveyBean().webtrends.registationWebPage);
        // The registration URL from the survey bean is passed through amendRegistrationUrl before
        // the web view activity opens it.
        String amendedUrl = OLDWebtrendsHelper.amendRegistrationUrl(survey.getSurveyBean().getRegisterURL());
        WebViewActivity_.intent(this).url(amendedUrl).start();

    }

    @Click(resName = "rl_survey")
    void clickSurvey(){
        OLDWebtrendsHelper.logOnBtnClick(getContentItem().surveyWebtrends);
        // Opens the survey activity with showSurveyAboutFragArg set to true.
        SurveyActivity_.intent(this).showSurveyAboutFragArg(true).start();
    }

    @Click(resName = "rl_term")
    void clickTerm() {
        // The terms page is the About item's first child; navigation happens before the click is
        // logged.
        getMainActivity().showFragmentForContentItem(getContentItem().getChildAt(0), null, CanonActivity.NavigationHint.NORMAL);
        OLDWebtrendsHelper.logOnBtnClick(getContentItem().termsWebtrends);
        i("logP send feedback:" + getContentItem().getTermsWTrendsLog());
    }

    @Click(resName = "rl_feedback")
    void sendFeedBack() {
        // The version is read at click time, so both email builders below have it.
        appVersion = CanonUtils.getApplicationVersion(getActivity());
        if(common != null && common.getCommonBean() != null ) {
            sendCommonEmail();
        } else {
            sendResEmail();
        }
        OLDWebtrendsHelper.logOnBtnClick(getContentItem().getFeedWebtrends());
    }
    /**
     * Builds the body from string resources, skipping the device, OS and version lines when their
     * value is null, e.g. a null os leaves out the OS line only.
     */
    private void sendResEmail(){
        StringBuilder emailMsg = new StringBuilder();
        emailMsg.append(getString(R.string.feedback_mail_main_text) + "\n\n");
        if (deviceName != null) {
            emailMsg.append(getString(R.string.feedback_mail_device) + deviceName + "\n");
        }
        if (os != null) {
            emailMsg.append(getString(R.string.feedback_mail_os) + os + "\n");
        }
        // Locale.US keeps the formatting of this line the same whatever the device locale.
        emailMsg.append(String.format(Locale.US, "Language: %s\n", getString(R.string.language)));
        if (appVersion != null) {
            emailMsg.append(getString(R.string.feedback_mail_app_version_en) + appVersion + "\n");
        }
        emailMsg.append(getString(R.string.feedback_mail_app_name_en) + getString(R.string.app_name_for_about) + "\n");
        emailMsg.append("\n\n");

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{aboutBean.getFeedbackEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, aboutBean.getFeedbackButtonTitle());
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailMsg.toString());

        // The email MIME type makes the chooser offer mail apps for the send intent.
        emailIntent.setType("message/rfc822");

        startActivity(Intent.createChooser(emailIntent, getString(R.string.email_dialog)));
    }


    private void sendCommonEmail(){
        // The footer from the content bean is a format string; line breaks in it are written as <br>
        String emailMsg = common.getCommonBean().getEmail().getFeedbackFooter();
        // The footer gets its arguments in a fixed order (body, device, OS, app name, version,
        // language); e.g. "%s<br>OS: %s" would use only the body and the device name. Every <br>
        // in the result becomes a newline.
        String feedbackMsgText = String.format(emailMsg,common.getCommonBean().getEmail().getFeedbackBody(), deviceName, os, getString(R.string.app_name_for_about), appVersion, getString(R.string.language)).replaceAll("<br>", "\n");
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{ aboutBean.getFeedbackEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, aboutBean.getFeedbackButtonTitle());
        emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackMsgText);
        emailIntent.setType("message/rfc822");
        // The chooser title comes from the common bean here, unlike the string resource used in
        // sendResEmail.
        startActivity(Intent.createChooser(emailIntent, common.getCommonBean().getEmail().getChooseEmailClient()));

    }



    @Click(resName = "btn_fb")
    void clickFB() {
        // Both social URLs must be set, even though only the destination URL is opened.
        if(aboutBean.getSocialAlternateDestinationURL() != null && aboutBean.getSocialDestinationURL() != null){
            launchFacebook();
        }

    }

    private void launchFacebook(){

        // This social link is logged as a page view, not as a button click.
        OLDWebtrendsHelper.logPageView(getContentItem().socialWebtrends);
        CanonUtils.goToWebPage(aboutBean.getSocialDestinationURL(), getActivity());
    }

    @Click(resName = "btn_yt")
    void clickYT() {
        // Logs a page view, then opens the destination URL without a null check on it.
        OLDWebtrendsHelper.logPageView(getContentItem().ytWebtrends);
        CanonUtils.goToWebPage(aboutBean.getYtDestinationURL(), getActivity());

    }

    @Override
    protected void  onFragmentActivated(){
        super.onFragmentActivated();
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }


    /**
     * Each view is null-checked before use; tvCopyRight is set only on this path, not on the
     * resource fallback in initAll.
     */
    private void setText() {
        if (titleLikeThisApp != null) {
            titleLikeThisApp.setText(common.getCommonBean().getAbout().getFeedbackSectionLabel());
        }
        if (tvReview != null) {
            tvReview.setText(common.getCommonBean().getAbout().getAppReview().getTitleAndroid());
        }
        if (tvAppVersion != null) {
            tvAppVersion.setText(common.getCommonBean().getAbout().getAppVersionLabel() + " " + CanonUtils.getApplicationVersion(getActivity()));
        }
        if (tvCopyRight != null) {
            tvCopyRight.setText(common.getCommonBean().getAbout().getCopyrightLabel());
        }
        if (titleTerms != null) {
            titleTerms.setText(common.getCommonBean().getAbout().getTerms().getHeader());
        }

    }


}
