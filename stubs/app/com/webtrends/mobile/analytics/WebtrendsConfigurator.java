/*
 * Stand-in for the Webtrends analytics SDK (not served by any registry): reads the data
 * collector settings the app gives in its wt_dc_* string resources and logs them. No analytics
 * service is rebuilt here.
 */
package com.webtrends.mobile.analytics;

import android.content.Context;
import android.util.Log;

public final class WebtrendsConfigurator {

    private WebtrendsConfigurator() {
    }

    public static void ConfigureDC(Context context) {
        int id = context.getResources().getIdentifier("wt_dc_dcsid", "string", context.getPackageName());
        String dcsid = id == 0 ? null : context.getString(id);
        Log.i("Webtrends", "configured, dcsid " + dcsid);
    }
}
