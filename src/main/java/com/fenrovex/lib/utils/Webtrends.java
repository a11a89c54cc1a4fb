/*
 * Logs survey screen views to the WebtrendsDataCollector and skips a view whose title matches the
 * last one logged. path[0] is used as the content group, path[1] as the subgroup, and the whole
 * array joined with "/" as the screen path.
 */
package com.fenrovex.lib.utils;

import android.text.TextUtils;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.util.HashMap;
import java.util.Map;

public class Webtrends {

    private static final String TAG = Webtrends.class.getCanonicalName();

    public static final String PAR_SUBGROUP = "WT.cg_s";
    public static final String TYPE_VIEW = "view";

    private static final String PAR_SCENARIO = "WT.si_n";

    /**
     * Shared by all calls and initially empty, so the first view with a non-empty title is always
     * logged.
     */
    private static String lastLoggedPageViewTitle = "";


    public static String amendRegistrationUrl(String link) {
        return link + BaseApplication.getInstance().getString(R.string.wt_outgoing_link_suffix);
    }

    /**
     * Log a screen view for a survey page
     *
     * @param path     Webtrends path
     * @param title    Page title
     */
    public static void logSurveyScreen(String path[], String title, String question, String answer) {
        // Only the title is compared, so consecutive screens with the same title but different
        // paths log once. The question and answer arguments are not sent.
        if (!lastLoggedPageViewTitle.equals(title)) {
            // The title is updated before the send, so a send that fails is not retried for the
            // same title.
            lastLoggedPageViewTitle = title;

            Map<String, String> parameters = new HashMap<String, String>();
            // path needs at least two elements. For example, {"Survey", "Intro", "Q1"} gives group
            // "Survey", subgroup "Intro", and path "Survey/Intro/Q1".
            parameters.put(PAR_SUBGROUP, path[1]);
            parameters.put(PAR_SCENARIO, "Survey");

            try {
                WebtrendsDataCollector.getInstance().onScreenView(TextUtils.join("/", path), title, TYPE_VIEW, parameters, path[0]);
            } catch (IllegalWebtrendsParameterValueException e) {
                CLog.e(TAG, "Illegal Webtrends Paramater", e);
            }
        }
    }


}
