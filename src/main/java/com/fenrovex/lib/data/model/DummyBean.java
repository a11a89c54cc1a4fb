/*
 * An item of type "empty" that inherits all HasImageBean behaviour and only changes its screen to
 * an EmptyFragment keyed by this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.EmptyFragment_;

import org.androidannotations.annotations.EBean;

/**
 * Placeholder item shown as an empty fragment.
 * <p/>
 * JSONObject:
 * "type": "empty"
 */
@EBean
public class DummyBean extends HasImageBean {
    public static final String CONTENT_TYPE = "empty";

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return EmptyFragment_.builder().contentItemId(getId()).build();
    }

}
