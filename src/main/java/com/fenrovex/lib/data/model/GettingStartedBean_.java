/*
 * Supplies GettingStartedBean instances for a Context. getInstance_ returns a new object per call.
 * rebind changes the stored context and reruns init_, updating the inherited context and data
 * manager fields.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class GettingStartedBean_
    extends GettingStartedBean
{

    private Context context_;

    private GettingStartedBean_(Context context) {
        context_ = context;
        init_();
    }

    public static GettingStartedBean_ getInstance_(Context context) {
        return new GettingStartedBean_(context);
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
