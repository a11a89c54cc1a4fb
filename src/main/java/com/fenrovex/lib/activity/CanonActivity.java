/*
 * Contract between fragments and their host activity: action-bar access, back handling, showing
 * the fragment for a content item, an attach callback, fullscreen image display and lookup of the
 * main fragment.
 */
package com.fenrovex.lib.activity;

import android.os.Bundle;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.ActionBar;
import com.fenrovex.lib.view.fragments.BaseFragment;

public interface CanonActivity {

    /**
     * Tells a show-fragment call whether the change may be undone with Back. In
     * BaseSingleFragmentActivity, NOBACK keeps the transaction off the back stack.
     */
    public enum NavigationHint {
        NORMAL,
        NOBACK
    }

    public ActionBar getActBar();

    public void onBackPressed();

    public void showFragmentForContentItem(ContentItem contentItem, Bundle extraArgs, NavigationHint navigationHint);

    public void fragmentAttached(BaseFragment fragment);

    public void showImageAsFullscreen(String path, int resId, OLDWebtrendsHelper.ImageType imageType, ContentItem ownerBean);

    public BaseFragment<? extends ContentItem> findMainFragment();
}
