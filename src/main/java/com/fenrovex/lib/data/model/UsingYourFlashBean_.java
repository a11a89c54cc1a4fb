/*
 * Creates UsingYourFlashBean objects bound to a Context. Each getInstance_ call gives a new object
 * whose context and dataManager are set by init_.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class UsingYourFlashBean_
    extends UsingYourFlashBean
{
    private Context context_;

    private UsingYourFlashBean_(Context context) {
        context_ = context;
        init_();
    }

    public static UsingYourFlashBean_ getInstance_(Context context) {
        return new UsingYourFlashBean_(context);
    }

    /**
     * init_ runs again, so dataManager is resolved for the replacement context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        context = context_;
        dataManager = DataManager_.getInstance_(context_);
    }

}
