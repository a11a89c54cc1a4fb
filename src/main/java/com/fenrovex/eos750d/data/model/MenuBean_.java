/*
 * Builds a MenuBean through getInstance_, which returns a new object on every call. init_ sets the
 * inherited context and dataManager fields from the given Context. rebind swaps the Context and
 * runs the same setup again.
 */
package com.fenrovex.eos750d.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class MenuBean_
    extends MenuBean
{

    private Context context_;

    private MenuBean_(Context context) {
        context_ = context;
        init_();
    }

    public static MenuBean_ getInstance_(Context context) {
        return new MenuBean_(context);
    }

    private void init_() {
        context = context_;
        dataManager = DataManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
