/*
 * Content item of type "menu" that provides no screen of its own: instantiateFragment returns
 * null. Its role beyond that comes from the TypeMenuBean interface it implements.
 */
package com.fenrovex.eos750d.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.TypeMenuBean;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EBean;

@EBean
public class MenuBean extends ContentItem implements TypeMenuBean {
    public static final String CONTENT_TYPE = "menu";


    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return null;
    }
}
