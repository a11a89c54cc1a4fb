/*
 * A View subclass that adds no behaviour; its three constructors only pass their arguments on to
 * View, so it can be created in code or inflated from XML.
 */
package com.fenrovex.lib.view.fragments.learn.gettingstarted;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HotspotView extends View {

    public HotspotView(Context context) {
        super(context);
    }

    public HotspotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotspotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
