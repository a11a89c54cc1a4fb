/*
 * Describes a category of photography problems that has an image. It directs media lookups to the
 * whatswrong asset folder and picks a fragment by form factor, each keyed by this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.learn.whatswrong.ImageCarouselFragment_;
import com.fenrovex.lib.view.fragments.learn.whatswrong.WhatsWrongProblemTabletListFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class PhotographyProblemCategoryBean extends HasImageBean {

    public final static String CONTENT_TYPE = "photography_problem_category";

    @Override
    public String getMediaAssetsPath() {
        return "media/whatswrong/";
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // Only PHONE gets the image carousel; any other form factor gets the tablet problem list.
        if(CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            return ImageCarouselFragment_.builder().contentItemId(getId()).build();
        } else {
            return WhatsWrongProblemTabletListFragment_.builder().contentItemId(getId()).build();
        }
    }

}
