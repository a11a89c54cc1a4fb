/*
 * Holds the shared UI text read from common.json: top-level button and dialog labels plus nested
 * groups for errors, email, gallery, inspiration, city guide, exercises, about and deprecation.
 * fromJSON turns the whole file into one instance with Gson, filling each nested inner class from
 * the JSON object under the matching key. Getters only return what was parsed, so any key missing
 * from the JSON comes back as null, including whole groups. The bean has no setters, so after
 * parsing it cannot be changed through this class.
 */
package com.fenrovex.lib.data.common;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common Functionality data bean class
 */

public class CommonBean {

    @Expose
    private String startButtonLabel;

    @Expose
    private String nextButtonLabel;

    @Expose
    private String fixButtonLabel;

    @Expose
    private String returnToProblemButtonLabel;

    @Expose
    private String okLabel;

    @Expose
    private String introductionLabel;

    @Expose
    private String lensDetailsLabel;

    @Expose
    private String moreLabel;

    @Expose
    private String cancelLabel;

    @Expose
    private String yesLabel;

    @Expose
    private String noLabel;

    @Expose
    private String welcomeLabel;

    @Expose
    private String informationLabel;

    @Expose
    private String warningLabel;

    /**
     * Nested object; getErrorDialog returns null when the JSON has no errorDialog key, so callers
     * must check before reading its labels.
     */
    @Expose
    private ErrorDialog errorDialog;

    @Expose
    private String contentUpdatedLabel;

    @Expose
    private Email email;

    @Expose
    private Gallery gallery;

    @Expose
    private Inspireme inspireme;

    @Expose
    private Cityguide cityguide;

    @Expose
    private Exercises exercises;

    @Expose
    private About about;

    /**
     * Not the deprecation API response class of the same name: this one only carries strings from
     * common.json, not a status.
     */
    @Expose
    private Deprecation deprecation;

    /**
     * Declared as a non-static inner class with no constructor or setters, so its values come only
     * from parsing.
     */
    public class Deprecation {

        @Expose
        private String deprecationNewApp;

        @Expose
        private String deprecationNewAppBlockTitle;

        @Expose
        private String deprecationDescription;

        @Expose
        private String deprecationDescriptionBlock;

        @Expose
        private String deprecationTryNow;

        @Expose
        private String deprecationMaybeLater;

        /**
         * Kept as plain text; nothing here checks that it is a valid URL.
         */
        @Expose
        private String deprecationNewAndroidAppUrl;

        public String getDeprecationNewApp() {
            return deprecationNewApp;
        }

        public String getDeprecationNewAppBlockTitle() {
            return deprecationNewAppBlockTitle;
        }

        public String getDeprecationDescription() {
            return deprecationDescription;
        }

        public String getDeprecationDescriptionBlock() {
            return deprecationDescriptionBlock;
        }

        public String getDeprecationTryNow() {
            return deprecationTryNow;
        }

        public String getDeprecationMaybeLater() {
            return deprecationMaybeLater;
        }

        public String getDeprecationNewAndroidAppUrl() {
            return deprecationNewAndroidAppUrl;
        }
    }

    /**
     * Has a single header string and is reached only through About.getTerms.
     */
    public class Terms {

        @Expose
        private String header;

        public String getHeader() {
            return header;
        }

    }

    public class AppReview {
        /**
         * Read from the JSON key title_android rather than from the field name.
         */
        @Expose
        @SerializedName("title_android")
        private String titleAndroid;

        public String getTitleAndroid() {
            return titleAndroid;
        }

    }

    /**
     * Mixes plain labels with two nested objects, AppReview and Terms, each null when its key is
     * absent.
     */
    public class About {

        @Expose
        private String feedbackSectionLabel;

        @Expose
        private String appVersionLabel;

        @Expose
        private String copyrightLabel;

        @Expose
        private AppReview appReview;

        @Expose
        private Terms terms;

        public String getFeedbackSectionLabel() {
            return feedbackSectionLabel;
        }

        public String getAppVersionLabel() {
            return appVersionLabel;
        }

        public String getCopyrightLabel() {
            return copyrightLabel;
        }

        public AppReview getAppReview() {
            return appReview;
        }

        public Terms getTerms() {
            return terms;
        }
    }

    /**
     * Each getter returns the raw parsed string; none is formatted or checked.
     */
    public class Cityguide {

        @Expose
        private String pinchToZoom;

        @Expose
        private String showOnGoogleMaps;

        @Expose
        private String canonTips;

        @Expose
        private String locationsMap;

        @Expose
        private String showMeMore;

        public String getPinchToZoom() {
            return pinchToZoom;
        }

        public String getShowOnGoogleMaps() {
            return showOnGoogleMaps;
        }

        public String getCanonTips() {
            return canonTips;
        }

        public String getLocationsMap() {
            return locationsMap;
        }

        public String getShowMeMore() {
            return showMeMore;
        }
    }

    public class Inspireme {

        @Expose
        private String topicLabel;

        @Expose
        private String approachLabel;

        @Expose
        private String darkLabel;

        @Expose
        private String mountainLabel;

        @Expose
        private String changePairButtonLabel;

        @Expose
        private String imageLabel;

        /**
         * The field's own get prefix leads to a getter named getGetInspiredLabel, following the
         * pattern of the other getters.
         */
        @Expose
        private String getInspiredLabel;

        public String getTopicLabel() {
            return topicLabel;
        }

        public String getApproachLabel() {
            return approachLabel;
        }

        public String getDarkLabel() {
            return darkLabel;
        }

        public String getMountainLabel() {
            return mountainLabel;
        }

        public String getChangePairButtonLabel() {
            return changePairButtonLabel;
        }

        public String getImageLabel() {
            return imageLabel;
        }

        public String getGetInspiredLabel() {
            return getInspiredLabel;
        }
    }

    /**
     * Each label here is parsed on its own, so any one may be null while the others are set.
     */
    public class Gallery {

        @Expose
        private String isoLabel;

        @Expose
        private String apertureLabel;

        @Expose
        private String notesLabel;

        @Expose
        private String shutterLabel;

        @Expose
        private String lensLabel;

        public String getIsoLabel() {
            return isoLabel;
        }

        public String getApertureLabel() {
            return apertureLabel;
        }

        public String getNotesLabel() {
            return notesLabel;
        }

        public String getShutterLabel() {
            return shutterLabel;
        }

        public String getLensLabel() {
            return lensLabel;
        }
    }

    public class Exercises {

        /**
         * Shares its name with the top-level introductionLabel but maps to the key inside the
         * exercises object, so the two values can differ.
         */
        @Expose
        private String introductionLabel;

        @Expose
        private String selectAnyPhotoLabel;

        @Expose
        private String rateLabel;

        @Expose
        private String rateLabelLong;

        @Expose
        private String startAgainButtonLabel;

        @Expose
        private String examplesButtonLabel;

        @Expose
        private String reviewLabel;

        @Expose
        private String examplesLabel;

        public String getIntroductionLabel() {
            return introductionLabel;
        }

        public String getSelectAnyPhotoLabel() {
            return selectAnyPhotoLabel;
        }

        public String getRateLabel() {
            return rateLabel;
        }

        public String getRateLabelLong() {
            return rateLabelLong;
        }

        public String getStartAgainButtonLabel() {
            return startAgainButtonLabel;
        }

        public String getExamplesButtonLabel() {
            return examplesButtonLabel;
        }

        public String getReviewLabel() {
            return reviewLabel;
        }

        public String getExamplesLabel() {
            return examplesLabel;
        }
    }

    /**
     * Each field maps to a key of the errorDialog object in common.json.
     */
    public class ErrorDialog {

        @Expose
        private String installPDFApp;

        @Expose
        private String noMarketApp;

        @Expose
        private String noExternalManualStorage;

        @Expose
        private String exitApp;

        public String getInstallPDFApp() {
            return installPDFApp;
        }

        public String getNoMarketApp() {
            return noMarketApp;
        }

        public String getNoExternalManualStorage() {
            return noExternalManualStorage;
        }

        public String getExitApp() {
            return exitApp;
        }
    }

    public class Email {

        @Expose
        private String errorTitleLabel;

        /**
         * Mapped from the JSON key notConfiguredErrorMessage_ios; only the Java name drops the
         * underscore.
         */
        @Expose
        @SerializedName("notConfiguredErrorMessage_ios")
        private String notConfiguredErrorMessageIos;

        @Expose
        private String sentLabel;

        @Expose
        private String feedbackTopic;

        @Expose
        private String feedbackBody;

        @Expose
        private String feedbackFooter;

        /**
         * Declared last while its getter comes first; field order has no effect on parsing.
         */
        @Expose
        private String chooseEmailClient;

        public String getChooseEmailClient() {
            return chooseEmailClient;
        }

        public String getFeedbackTopic() {
            return feedbackTopic;
        }

        public String getFeedbackBody() {
            return feedbackBody;
        }

        public String getFeedbackFooter() {
            return feedbackFooter;
        }

        public String getErrorTitleLabel() {
            return errorTitleLabel;
        }

        public String getNotConfiguredErrorMessageIos() {
            return notConfiguredErrorMessageIos;
        }

        public String getSentLabel() {
            return sentLabel;
        }
    }

    /**
     * Builds a fresh Gson per call and parses the entire string; malformed JSON makes Gson throw a
     * JsonSyntaxException, and Common.init only checks the input for null, so such an exception
     * reaches its caller.
     */
    public static CommonBean fromJSON(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CommonBean.class);
    }

    public Exercises getExercises() {
        return exercises;
    }

    public String getStartButtonLabel() {
        return startButtonLabel;
    }

    public String getNextButtonLabel() {
        return nextButtonLabel;
    }

    public String getFixButtonLabel() {
        return fixButtonLabel;
    }

    public String getReturnToProblemButtonLabel() {
        return returnToProblemButtonLabel;
    }

    public String getOkLabel() {
        return okLabel;
    }

    /**
     * Top-level label, separate from Exercises.getIntroductionLabel.
     */
    public String getIntroductionLabel() {
        return introductionLabel;
    }

    public String getLensDetailsLabel() {
        return lensDetailsLabel;
    }

    public String getMoreLabel() {
        return moreLabel;
    }

    public String getCancelLabel() {
        return cancelLabel;
    }

    public String getYesLabel() {
        return yesLabel;
    }

    public String getNoLabel() {
        return noLabel;
    }

    public String getWelcomeLabel() {
        return welcomeLabel;
    }

    public String getInformationLabel() {
        return informationLabel;
    }

    public String getWarningLabel() {
        return warningLabel;
    }

    public ErrorDialog getErrorDialog() {
        return errorDialog;
    }

    public String getContentUpdatedLabel() {
        return contentUpdatedLabel;
    }

    public Email getEmail() {
        return email;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public Inspireme getInspireme() {
        return inspireme;
    }

    public Cityguide getCityguide() {
        return cityguide;
    }

    public About getAbout() {
        return about;
    }

    /**
     * Returns the nested deprecation texts group, not the server status read by the deprecation
     * API classes.
     */
    public Deprecation getDeprecation() {
        return deprecation;
    }
}
