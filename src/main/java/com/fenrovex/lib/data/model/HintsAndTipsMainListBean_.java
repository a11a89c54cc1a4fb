/*
 * Creates HintsAndTipsMainListBean instances tied to a Context. Each getInstance_ call returns a
 * new object. Construction and rebind share init_, which assigns the inherited context and fetches
 * a matching data manager.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class HintsAndTipsMainListBean_
    extends HintsAndTipsMainListBean
{

    private Context context_;

    private HintsAndTipsMainListBean_(Context context) {
        context_ = context;
        init_();
    }

    public static HintsAndTipsMainListBean_ getInstance_(Context context) {
        return new HintsAndTipsMainListBean_(context);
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
