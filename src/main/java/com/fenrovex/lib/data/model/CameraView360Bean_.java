/*
 * Final CameraView360Bean subclass that getInstance_ builds. init_ copies the Context into the
 * inherited context field and gets a DataManager_ for it, and rebind reapplies this with a
 * different Context.
 */
package com.fenrovex.lib.data.model;

import android.content.Context;

import com.fenrovex.lib.data.DataManager_;

public final class CameraView360Bean_
    extends CameraView360Bean
{

    private Context context_;

    private CameraView360Bean_(Context context) {
        context_ = context;
        init_();
    }

    public static CameraView360Bean_ getInstance_(Context context) {
        return new CameraView360Bean_(context);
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
