/*
 * Final CameraHotspotCollectionBean subclass obtained through getInstance_. init_ writes the
 * Context into the inherited context field and gets a DataManager_ for it, and rebind swaps in a
 * new Context the same way.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class CameraHotspotCollectionBean_
    extends CameraHotspotCollectionBean
{

    private Context context_;

    private CameraHotspotCollectionBean_(Context context) {
        context_ = context;
        init_();
    }

    public static CameraHotspotCollectionBean_ getInstance_(Context context) {
        return new CameraHotspotCollectionBean_(context);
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
