/*
 * Creates SharingListBean objects, one new object per getInstance_ call. Each object copies its
 * Context into the inherited field and resolves a DataManager_ from it.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class SharingListBean_
    extends SharingListBean
{
    private Context context_;

    private SharingListBean_(Context context) {
        context_ = context;
        init_();
    }

    public static SharingListBean_ getInstance_(Context context) {
        return new SharingListBean_(context);
    }

    /**
     * A rebound context also replaces the inherited dataManager, because init_ is called again.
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
