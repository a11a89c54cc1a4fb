/*
 * Builds a MainBean through getInstance_, which returns a new object on every call. init_ sets the
 * inherited context and dataManager fields from the given Context. rebind swaps the Context and
 * runs the same setup again.
 */
package com.fenrovex.eos750d.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class MainBean_
    extends MainBean
{

    private Context context_;

    private MainBean_(Context context) {
        context_ = context;
        init_();
    }

    public static MainBean_ getInstance_(Context context) {
        return new MainBean_(context);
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
