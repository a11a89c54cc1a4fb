/*
 * Fallback screen with the empty layout that only logs its item's content type and title, or logs
 * an error when it has no item.
 */
package com.fenrovex.lib.view.fragments;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(resName = "empty")
public class EmptyFragment extends BaseFragment {

    @AfterViews
    void init() {
        if (getContentItem() != null) {
            i("empty type:" + getContentItem().getContentType());
            i("empty type:" + getContentItem().getTitle());
        } else {
            e("empty type: NULL");
        }
    }
}
