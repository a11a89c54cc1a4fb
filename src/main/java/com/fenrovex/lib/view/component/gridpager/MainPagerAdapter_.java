/*
 * Subclass of MainPagerAdapter; getInstance_ builds a new instance on every call, keeping the
 * given context, and rebind only replaces that context and runs the empty init_ again.
 */
package com.fenrovex.lib.view.component.gridpager;

import android.content.Context;

public final class MainPagerAdapter_ extends MainPagerAdapter
{

    private Context context_;

    private MainPagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static MainPagerAdapter_ getInstance_(Context context) {
        return new MainPagerAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
