/*
 * Image item for one specific photography problem. It chooses a phone or tablet fragment by form
 * factor. It also narrows getChildAt to image beans, so callers can read child images without
 * casting.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.learn.whatswrong.ImageSpecificFragment_;
import com.fenrovex.lib.view.fragments.learn.whatswrong.ImageSpecificTabletFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class PhotographyProblemSpecific extends HasImageBean {

    public final static String CONTENT_TYPE = "photography_problem_specific";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // PHONE gets the phone fragment and every other form factor the tablet one, both keyed by
        // this item's id.
        if(CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            return ImageSpecificFragment_.builder().contentItemId(getId()).build();
        } else {
            return ImageSpecificTabletFragment_.builder().contentItemId(getId()).build();
        }
    }

    @Override
    public HasImageBean getChildAt(int position) {
        // Throws ClassCastException if the child at this position is not an image bean.
        return (HasImageBean) super.getChildAt(position);
    }
}
