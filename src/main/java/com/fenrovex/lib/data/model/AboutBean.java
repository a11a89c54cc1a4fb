/*
 * Holds the text, links and analytics settings for the about screen, all read from one JSON
 * document. getDescriptor stores the raw JSON under the "about" content type and adds a child
 * descriptor built from the "terms" object. loadContent later parses JSON of that shape into the
 * fields, which the getters then expose. instantiateFragment builds the screen and passes it only
 * this item's id. loadContent needs the injected context set first, because it reads two string
 * resources to rewrite the review title.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.ContentItemDescriptor;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.about.AboutFragment_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class AboutBean extends ContentItem {
    /**
     * Content type tag that getDescriptor writes into descriptors.
     */
    public static final String CONTENT_TYPE = "about";

    /**
     * Analytics settings parsed from each section's optional "webtrends" object; each stays null
     * when its section or that key is absent.
     */
    public Webtrends appReviewWebtrends;
    public Webtrends socialWebtrends;
    public Webtrends ytWebtrends;
    public Webtrends termsWebtrends;
    public Webtrends surveyWebtrends;

    /**
     * Feedback analytics settings, unlike the public ones above, reached only through
     * getFeedWebtrends.
     */
    private Webtrends feedWebtrends;

    /**
     * These are filled with optString, so a key missing from an existing "survey" object gives an
     * empty string; without the object they stay null.
     */
    private String registrationAndSurvey;
    private String survey;
    private String registration;

    private String appReviewDestinationURL;
    private String lastUpdated;
    private String appReviewWtrendsLog;
    private String appReviewTitle;
    private String feedbackEmail;
    private String feedbackEmailTablet;
    private String feedbackButtonTitle;
    private String feedBackWTrendsLog;
    private String socialDestinationURL;
    private String socialTitle;
    private String socialAlternateDestinationURL;
    private String ytDestinationURL;
    private String aboutTitle;
    private String aboutCopy;
    private String termsCopy;
    private String termsDestinationURL;
    private String termsWTrendsLog;
    private String fullTermsAndConditions;

    /**
     * Used only by loadContent for the store-name swap in the review title, so it must be set
     * before loadContent runs.
     */
    @RootContext Context context;

    private static final String TAG = AboutBean.class.getCanonicalName();

    public String getAppReviewDestinationURL() {
        return appReviewDestinationURL;
    }

    /**
     * Returns the review title after loadContent replaced its first match of the appstore resource
     * with the googleplay resource.
     */
    public String getReviewInGooglePlay() {
        return appReviewTitle;
    }

    public String getAppReviewWtrendsLog() {
        return appReviewWtrendsLog;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public String getFeedbackEmailTablet() {
        return feedbackEmailTablet;
    }

    public String getFeedbackButtonTitle() {
        return feedbackButtonTitle;
    }

    public String getFeedBackWTrendsLog() {
        return feedBackWTrendsLog;
    }

    public Webtrends getFeedWebtrends() {
        return feedWebtrends;
    }

    public String getSocialDestinationURL() {
        return socialDestinationURL;
    }

    public String getSocialTitle() {
        return socialTitle;
    }

    public String getSocialAlternateDestinationURL() {
        return socialAlternateDestinationURL;
    }

    public String getYtDestinationURL() {
        return ytDestinationURL;
    }

    public String getAboutCopy() {
        return aboutCopy;
    }

    public String getAboutTitle() {
        return aboutTitle;
    }

    public String getTermsCopy() {
        return termsCopy;
    }

    public String getTermsDestinationURL() {
        return termsDestinationURL;
    }

    public String getTermsWTrendsLog() {
        return termsWTrendsLog;
    }

    public String getFullTermsAndConditions() {
        return fullTermsAndConditions;
    }

    public String getLastUpdated() { return lastUpdated; }

    public String getRegistrationAndSurvey() { return registrationAndSurvey; }

    public String getSurvey() { return survey; }

    public String getRegistration() { return registration; }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return AboutFragment_.builder().contentItemId(getId()).build();
    }

    /**
     * Fills the given descriptor instead of creating one, and returns it. The whole object is kept
     * as a string so loadContent can parse it later. Throws JSONException when "terms" is missing
     * or is not an object, and then no child is added.
     */
    public static ContentItemDescriptor getDescriptor(JSONObject obj, ContentItemDescriptor descriptor) throws JSONException {
        descriptor.contentType = CONTENT_TYPE;
        descriptor.contentJson = obj.toString();

        descriptor.getChildren().add(WebViewBean.getDescriptor(obj.getJSONObject("terms")));

        return descriptor;
    }

    @Override
    public void loadContent(String json){
        // A JSONException ends parsing where it occurs and is only logged, not rethrown. Fields
        // set before that point keep their new values, and later ones keep whatever they held
        // before.
        try {
            JSONObject mainObject = new JSONObject(json);

            if (mainObject.has("appReview")) {
                JSONObject ar = mainObject.getJSONObject("appReview");

                // Inside "appReview", destinationURL and title are required, so a missing one
                // throws and skips every later section.
                appReviewDestinationURL = ar.getString("destinationURL");
                appReviewTitle = ar.getString("title");
                // replaceFirst treats the appstore string as a regular expression and the
                // googleplay string as a replacement pattern, so special characters in either
                // change the result; only the first match is replaced.
                appReviewTitle = appReviewTitle.replaceFirst(context.getString(R.string.appstore), context.getString(R.string.googleplay));

                // The Android-specific action key; when it is absent, appReviewWtrendsLog keeps
                // its previous value.
                if (ar.has("webtrendsActionAndroid")) {
                    appReviewWtrendsLog = ar.getString("webtrendsActionAndroid");
                }
                if (ar.has("webtrends")) {
                    appReviewWebtrends = Webtrends.fromJSON(ar.getJSONObject("webtrends").toString());
                }
            }

            // Every feedback key is optional, and each field stays null when its key is missing.
            if (mainObject.has("feedback")) {
                JSONObject feed = mainObject.getJSONObject("feedback");

                // Phone and tablet addresses are read from separate keys, and either may be left
                // null.
                if(feed.has("emailAndroid")) {
                    feedbackEmail = feed.getString("emailAndroid");
                }
                if(feed.has("emailAndroidTab")) {
                    feedbackEmailTablet = feed.getString("emailAndroidTab");
                }
                if(feed.has("title")) {
                    feedbackButtonTitle = feed.getString("title");
                }
                if (feed.has("webtrendsAction")) {
                    feedBackWTrendsLog = feed.getString("webtrendsAction");
                }
                if (feed.has("webtrends")) {
                    feedWebtrends = Webtrends.fromJSON(feed.getJSONObject("webtrends").toString());
                }
            }

            if (mainObject.has("social")) {
                JSONObject soc = mainObject.getJSONObject("social");

                if(soc.has("destinationURL")) {
                    socialDestinationURL = soc.getString("destinationURL");
                }
                if(soc.has("title")) {
                    socialTitle = soc.getString("title");
                }
                if(soc.has("alternateDestinationURL")) {
                    socialAlternateDestinationURL = soc.getString("alternateDestinationURL");
                }
                if (soc.has("webtrends")) {
                    socialWebtrends = Webtrends.fromJSON(soc.getJSONObject("webtrends").toString());
                }
            }

            if (mainObject.has("youtube")) {
                JSONObject yt = mainObject.getJSONObject("youtube");

                if(yt.has("destinationURL")) {
                    ytDestinationURL = yt.getString("destinationURL");
                }
                if (yt.has("webtrends")) {
                    ytWebtrends = Webtrends.fromJSON(yt.getJSONObject("webtrends").toString());
                }
            }

            if (mainObject.has("about")) {
                JSONObject about = mainObject.getJSONObject("about");

                if(about.has("copy")) {
                    aboutCopy = about.getString("copy");
                }
                if(about.has("title")) {
                    aboutTitle = about.getString("title");
                }
            }

            // Unlike the other sections, "terms" is read without a has() check, so JSON without it
            // throws here and lastUpdated and survey are never parsed.
            JSONObject terms = mainObject.getJSONObject("terms");

            if (terms.has("webtrends")) {
                termsWebtrends = Webtrends.fromJSON(terms.getJSONObject("webtrends").toString());
            }
            if(terms.has("copy")) {
                termsCopy = terms.getString("copy");
            }
            if(terms.has("destinationURL")) {
                termsDestinationURL = terms.getString("destinationURL");
            }
            if(terms.has("webtrendsAction")) {
                termsWTrendsLog = terms.getString("webtrendsAction");
            }

            // The terms title is also required; when it is missing, the exception skips
            // lastUpdated and survey.
            fullTermsAndConditions = terms.getString("title");

            if(mainObject.has("lastUpdated")) {
                lastUpdated = mainObject.getString("lastUpdated");
            }

            if (mainObject.has("survey")){
                JSONObject surveyObj = mainObject.getJSONObject("survey");
                registrationAndSurvey = surveyObj.optString("registrationAndSurvey");
                survey = surveyObj.optString("survey");
                registration = surveyObj.optString("registration");
                if(surveyObj.has("webtrends")) {
                    surveyWebtrends = Webtrends.fromJSON(surveyObj.getJSONObject("webtrends").toString());
                }
            }
        } catch (JSONException e) {
            // The failure is logged under this class's canonical name and is not passed to the
            // caller.
            CLog.e(TAG, "Parsing About.json", e);
        }
    }
}
