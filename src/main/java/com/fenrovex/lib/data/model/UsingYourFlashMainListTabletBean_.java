/*
 * Produces UsingYourFlashMainListTabletBean objects tied to a Context. A new object is created on
 * every getInstance_ call, and init_ fills the inherited context and DataManager_ fields.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class UsingYourFlashMainListTabletBean_
    extends UsingYourFlashMainListTabletBean
{
    private Context context_;

    private UsingYourFlashMainListTabletBean_(Context context) {
        context_ = context;
        init_();
    }

    public static UsingYourFlashMainListTabletBean_ getInstance_(Context context) {
        return new UsingYourFlashMainListTabletBean_(context);
    }

    /**
     * Re-running init_ keeps the dataManager consistent with the context just set.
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
