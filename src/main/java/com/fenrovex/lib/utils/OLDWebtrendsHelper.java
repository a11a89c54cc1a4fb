/*
 * Sends analytics events to the WebtrendsDataCollector singleton: screen views, button clicks,
 * media progress, survey pages, and application start and stop. Each public logger builds a path
 * by prefixing the language directory to the event path and a title by prefixing the language
 * code. It then gathers the optional fields into a parameter map and calls the collector, logging
 * any parameter exception through handleError instead of rethrowing it. Static state is shared
 * between calls: addPath, set by callers, redirects survey paths and supplies a content group, and
 * lastPath/lastTitle drop a page view that repeats the previous one.
 */
package com.fenrovex.lib.utils;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.Webtrends;
import com.fenrovex.lib.data.survey.SurveyBean;
import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OLDWebtrendsHelper {

    /**
     * Event markers passed to logMovieViewPercent, where each is matched case-insensitively and
     * mapped to a media event name and type code.
     */
    public final static String START_DOWNLOAD = "download";
    public final static String START_VIDEO = "p";
    public final static String END_VIDEO = "f";


    public enum ImageType {
        PHOTO, PRODUCT;

        /**
         * Only the value 2 yields PRODUCT; every other value, including zero and negatives, falls
         * through to PHOTO.
         */
        public static ImageType forTypeValue(int iTypeValue) {
            switch (iTypeValue) {
                case 2:
                    return PRODUCT;
                default:
                    return PHOTO;
            }
        }
    }


    public enum FileType {
        PFD
    }

    /**
     * Null by default. When set, the survey loggers insert it between the language directory and
     * the event path, and use it, with separators removed, as the content group.
     */
    private static String addPath = null;
    public static String getAddPath() {
        return addPath;
    }
    public static void setAddPath(String addPath) {
        OLDWebtrendsHelper.addPath = addPath;
    }

    private static final boolean showLog = true;
    private static final String TAG = OLDWebtrendsHelper.class.getCanonicalName();

    /**
     * These static values are read once, when the class is initialized, and never reassigned, so
     * later changes to these resources are not picked up.
     */
    private static final String APPNAME = BaseApplication.getInstance().getCanonFactory().getAppName();

    private static String languageDir = BaseApplication.getInstance().getBaseContext().getString(R.string.language_dir);
    private static String languageCode = BaseApplication.getInstance().getBaseContext().getString(R.string.language);


    private static void handleError(IllegalWebtrendsParameterValueException e) {
        CLog.e(TAG, "Webtrends reporting", e);
    }

    /**
     * No separator is added between the language directory and the path, so the path must start
     * with one. For example, languageDir "en" and path "/home" give "/en/home". A null path
     * becomes the text "null" through string concatenation.
     */
    private static String addLangToPath(String path) {
        i("WT language languageDir:" + languageDir);
        return File.separator + languageDir + path;
    }

    /**
     * For example, languageCode "en" and title "Home" give "en - Home".
     */
    private static String addLangToTitle(String title) {
        i("WT language languageCode:" + languageCode);
        return languageCode + " - " + title;
    }

    public static String amendRegistrationUrl(String link) {
        return link + BaseApplication.getInstance().getString(R.string.wt_outgoing_link_suffix);
    }

    /**
     * Hold the most recent view sent by logPageView. Only that method reads or writes them, so the
     * other loggers neither trigger nor reset this duplicate check.
     */
    static private String lastPath;
    static private String lastTitle;


    /**
     * A null argument only logs an error. An eventType of "outbound", in any case, is reported as
     * a button click instead. Otherwise a screen view is sent, with eventDescr and the subgroup in
     * the map and contentGroup passed as the group argument.
     */
    public static void logPageView(Webtrends webtrends) {
        if (webtrends == null) {
            CLog.e(TAG, "\n\n>>>logPageView error object is null!!\n\n");
        } else {
            if (webtrends.eventType != null && webtrends.eventType.equalsIgnoreCase("outbound")) {
                logOnBtnClick(webtrends);
            } else {
                String path = addLangToPath(webtrends.eventPath);
                // Defaults to an empty string rather than null, so two untitled views of the same
                // path compare equal and the second one is dropped.
                String title = "";
                if (webtrends.title != null) {
                    title = addLangToTitle(webtrends.title);
                }
                // A view is dropped when both its path and its title match the previous view, so a
                // repeated page logs once while another page with the same title still logs.
                if ((lastPath != null && path != null && lastPath.equals(path)) && (lastTitle != null && lastTitle.equals(title))) {
                    return;
                }
                // These are stored before the send, so a view whose send throws still counts as
                // logged, and an identical retry is then skipped.
                lastPath = path;
                lastTitle = title;
                try {
                    CLog.i(TAG, "new log webtrends path:" + path + " title:" + lastTitle);
                    Map<String, String> map = new HashMap<String, String>();
                    if (webtrends.eventDescr != null) {
                        map.put("eventDescr", webtrends.eventDescr);
                    }
                    if (webtrends.contentSubGroup != null)
                        map.put("WT.cg_s", webtrends.contentSubGroup);
                    WebtrendsDataCollector.getInstance().onScreenView(path, title, webtrends.eventType, map, webtrends.contentGroup);
                } catch (IllegalWebtrendsParameterValueException e) {
                    e.printStackTrace();
                    handleError(e);
                }
            }
        }


    }

    public static void logOnBtnClick(Webtrends webtrends) {
        // eventPathAndroid takes precedence over eventPath when it is non-null.
        String path = addLangToPath(webtrends.eventPathAndroid != null ? webtrends.eventPathAndroid : webtrends.eventPath);
        // Stays null when there is no title, unlike logPageView, which uses an empty string.
        String title = null;
        if (webtrends.title != null) {
            title = addLangToTitle(webtrends.title);
        }
        try {
            CLog.i(TAG, "new log webtrends path:" + path);
            Map<String, String> map = new HashMap<String, String>();
            // A present eventDescr replaces the title as the click label, also prefixed with the
            // language code.
            if (webtrends.eventDescr != null) {
                title = addLangToTitle(webtrends.eventDescr);
            }
            if (webtrends.contentSubGroup != null)
                map.put("WT.cg_s", webtrends.contentSubGroup);
            // The content group goes into the map under WT.cg_n, because onButtonClick is called
            // without a separate group argument.
            if (webtrends.contentGroup != null)
                map.put("WT.cg_n", webtrends.contentGroup);
            WebtrendsDataCollector.getInstance().onButtonClick(path, title, webtrends.eventType, map);
        } catch (IllegalWebtrendsParameterValueException e) {
            e.printStackTrace();
            handleError(e);
        }
    }

    public static void logOnOpenFile(Webtrends webtrends) {
        String path = addLangToPath(webtrends.eventPath);
    }

    public static void logMovieProgress(Webtrends webtrends, int total, int now) {
        // Integer division truncates: now 46 of total 60 gives 4600/60 = 76. A total of zero
        // throws ArithmeticException.
        int percent = (now * 100) / total;
        logMovieViewPercent(webtrends,String.valueOf(percent));
    }

    public static void logMovieDownloading(Webtrends webtrends) {
        logMovieViewPercent(webtrends,START_DOWNLOAD);
    }

    /**
     * Reports a media event whose name and type code are derived from the event string. mediaName
     * is passed both as the title and as the media name.
     */
    public static void logMovieViewPercent(Webtrends webtrends, String event) {
        String path = addLangToPath(webtrends.eventPath);
        String mediaEvent = event;
        String mediaEventType = event;

        Map<String, String> map = new HashMap<String, String>();
        if (webtrends.eventDescr != null) {
            map.put("eventDescr", webtrends.eventDescr);
        }
        if (webtrends.contentSubGroup != null)
            map.put("WT.cg_s", webtrends.contentSubGroup);

        // "p" maps to play/p, "f" to complete/f, and "download" to download/d. Any other value,
        // such as "75", becomes event "progress" and keeps the raw "75" as its type.
        if (mediaEvent != null && mediaEvent.equalsIgnoreCase(START_VIDEO)) {
            mediaEvent = "play";
            mediaEventType = "p";
        } else if (mediaEvent != null && mediaEvent.equalsIgnoreCase(END_VIDEO)) {
            mediaEvent = "complete";
            mediaEventType = "f";
        } else {
            if (mediaEvent.equalsIgnoreCase(START_DOWNLOAD)) {
                mediaEvent = "download";
                mediaEventType = "d";
            } else {
                mediaEvent ="progress";
            }
        }
        try {
            WebtrendsDataCollector.getInstance().onMediaEvent(path, webtrends.mediaName, mediaEvent, map, webtrends.contentGroup, webtrends.mediaName, webtrends.mediaType, mediaEventType);
        } catch (IllegalWebtrendsParameterValueException e) {
            e.printStackTrace();
            handleError(e);
        }
    }

    /**
     * Sends a media event with null event and type, so it records a plain media view with no play,
     * progress, or completion state.
     */
    public static void logMovieView(Webtrends webtrends) {
        String path = addLangToPath(webtrends.eventPath);
        Map<String, String> map = new HashMap<String, String>();
        if (webtrends.eventDescr != null) {
            map.put("eventDescr", webtrends.eventDescr);
        }
        if (webtrends.contentSubGroup != null)
            map.put("WT.cg_s", webtrends.contentSubGroup);

        try {
            WebtrendsDataCollector.getInstance().onMediaEvent(path, webtrends.mediaName, null, map, webtrends.contentGroup, webtrends.mediaName, webtrends.mediaType, null);
        } catch (IllegalWebtrendsParameterValueException e) {
            e.printStackTrace();
            handleError(e);
        }
    }

    /**
     * The subgroup comes from contentSubGroup, falling back to WTCgS. The scenario fields WT.si_p
     * and WT.si_n are added only when they are present.
     */
    public static void logSurveyView(Webtrends webtrends) {
        Map<String, String> map = new HashMap<String, String>();
        if (webtrends.contentSubGroup != null) {
            map.put("WT.cg_s", webtrends.contentSubGroup);
        } else if (webtrends.WTCgS != null) {
            map.put("WT.cg_s", webtrends.WTCgS);
        }
        if (webtrends.WTSiP != null) {
            map.put("WT.si_p", webtrends.WTSiP);
        }
        if (webtrends.WTSiN != null)
            map.put("WT.si_n", webtrends.WTSiN);
        // The group is filled only when the caller left it null, and it is written into the
        // caller's object, so it persists there. For example, addPath "/quiz" gives "quiz".
        if (getAddPath() != null && webtrends.contentGroup == null) {
            webtrends.contentGroup = getAddPath().replace(File.separator, "");
        }
        String path = addLangToPath(webtrends.eventPath);
        String title = "";
        if (webtrends.title != null) {
            title = addLangToTitle(webtrends.title);
        }
        // A present eventDescr replaces the title as the label sent. Otherwise the
        // language-prefixed title is sent.
        String subtitle = title;
        if (webtrends.eventDescr != null) {
            subtitle = addLangToTitle(webtrends.eventDescr);
        }
        // This replaces the path built just above. With languageDir "en", addPath "/quiz", and
        // eventPath "/q1", the path becomes "/en/quiz/q1".
        if (getAddPath() != null) {
            path = addLangToPath(getAddPath() + webtrends.eventPath);
        }

        try {
            WebtrendsDataCollector.getInstance().onScreenView(path, subtitle, webtrends.eventType, map, webtrends.contentGroup);
        } catch (IllegalWebtrendsParameterValueException e) {
            e("logSurveyView error:", e);
            handleError(e);
        }
    }

    /**
     * Reports a survey screen together with the previous question and its answer. Every map entry
     * depends on eventDescr being non-null, so without it the screen view is sent with an empty
     * map.
     */
    public static void logWebtrendsSurveyQuestion(SurveyBean.SurveyWebtrendsItem webtrends, String lastQuestion, boolean isAnswerA, String lastAnswer) {
        Map<String, String> map = new HashMap<String, String>();

        if (webtrends.eventDescr != null) {
            if (lastAnswer != null) {
                // isAnswerA chooses whether the answer is stored under the A key or the B key.
                if (isAnswerA) {
                    map.put("WT.z_survey_a", lastAnswer);
                } else {
                    map.put("WT.z_survey_b", lastAnswer);
                }
            }
            // Unlike logSurveyView, this overwrites contentGroup whenever addPath is set, even if
            // a group is already present.
            if (getAddPath() != null) {
                webtrends.contentGroup = getAddPath().replace(File.separator, "");
            }
            if (lastQuestion != null)
                map.put("WT.z_survey_q", lastQuestion);
            if (webtrends.WTSiP != null) {
                map.put("WT.si_p", webtrends.WTSiP);
            }
            if (webtrends.contentSubGroup != null) {
                map.put("WT.cg_s", webtrends.contentSubGroup);
            } else if (webtrends.WTCgS != null) {
                map.put("WT.cg_s", webtrends.WTCgS);
            }
            if (webtrends.WTSiN != null) {
                map.put("WT.si_n", webtrends.WTSiN);
            }
        }
        String path = addLangToPath(webtrends.eventPath);
        String title = "";
        if (webtrends.title != null) {
            title = addLangToTitle(webtrends.title);
        }
        String subtitle = title;
        if (webtrends.eventDescr != null) {
            subtitle = addLangToTitle(webtrends.eventDescr);
        }
        if (getAddPath() != null) {
            path = addLangToPath(getAddPath() + webtrends.eventPath);
        }
        try {
            WebtrendsDataCollector.getInstance().onScreenView(path, subtitle, webtrends.eventType, map, webtrends.contentGroup);
        } catch (IllegalWebtrendsParameterValueException e) {
            e("logSurveyView error:", e);
            handleError(e);
        }
        // WTZsQ appears only in this log line and is not sent to the collector.
        CLog.i(TAG, "question:" + webtrends.WTZsQ + "\nprev last question:" + (lastQuestion != null ? lastQuestion : "null") + "\nprev anwser:" + (lastAnswer != null ? lastAnswer : "null") + "\nwas a:" + isAnswerA + "\npath:" + path);
    }


    /**
     * Unlike the other loggers, the start and terminate calls do not print a stack trace; they
     * only log through handleError.
     */
    public static void logApplicationStarted() {
        try {
            WebtrendsDataCollector.getInstance().onApplicationStart(APPNAME, null);
        } catch (IllegalWebtrendsParameterValueException e) {
            handleError(e);
        }
    }

    public static void logApplicationClosed() {
        try {
            WebtrendsDataCollector.getInstance().onApplicationTerminate(APPNAME, null);
        } catch (IllegalWebtrendsParameterValueException e) {
            handleError(e);
        }
    }


    /**
     * showLog is a constant true, so these helpers always log. The language helpers call i on
     * every path and title they build.
     */
    private static void i(String txt) {
        if (showLog)
            CLog.i(TAG, txt);
    }

    private static void d(String txt) {
        if (showLog)
            CLog.d(TAG, txt);
    }

    private static void e(String txt, Exception e) {
        if (showLog)
            CLog.e(TAG, txt, e);
    }

    private static void e(String txt) {
        if (showLog)
            CLog.e(TAG, txt);
    }
}
