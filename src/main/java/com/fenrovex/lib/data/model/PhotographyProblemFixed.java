/*
 * Image item that shows how a photography problem is fixed. It adds no fields, inherits its
 * parsing from the image bean parent, and only maps its id onto the how-to-fix fragment.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.learn.whatswrong.ImageHowToFixItFragment_;

import org.androidannotations.annotations.EBean;

@EBean
public class PhotographyProblemFixed extends HasImageBean {

    public final static String CONTENT_TYPE = "photography_problem_fixed";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ImageHowToFixItFragment_.builder().contentItemId(getId()).build();
    }
}
