/*
 * A single hint or tip: an image item whose image name is read by the inherited loadContent. It is
 * shown by the hint fragment and resolved against the hintsandtips media folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.hintsandtips.HintAndTipsFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class HintsAndTipsItemBean
        extends HasImageBean {

    public static final String CONTENT_TYPE = "hints_and_tips";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return HintAndTipsFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    public String getMediaAssetsPath() {
        return "media/hintsandtips/";
    }
}
