/*
 * Top-level hints and tips list, marked as a TypeMenuBean, with media under the hintsandtips
 * folder and no screen of its own.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EBean;

@EBean
public class HintsAndTipsMainListBean
    extends ImageListBean
    implements TypeMenuBean {

    public static final String CONTENT_TYPE = "hint_and_tips_main_list";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // No fragment is created for this item; callers receive null.
        return null;
    }

    public String getMediaAssetsPath() {
        return "media/hintsandtips/";
    }
}
