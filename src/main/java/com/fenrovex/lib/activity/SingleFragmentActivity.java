/*
 * Shows one content fragment, chosen by the inherited contentItemId, below an action bar whose
 * home button acts as back. Items that need full screen are sent to FullScreenActivity; all others
 * replace the fragment in place.
 */
package com.fenrovex.lib.activity;

import android.os.Bundle;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.component.ActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(resName="activity_single_fragment")
public class SingleFragmentActivity extends BaseSingleFragmentActivity {

	@AfterViews
	protected void initSingle() {
        getActBar().setHomeButtonMode(ActionBar.MODE_BACK);
		// The inherited firstShow flag ensures the first fragment is added only once.
		if (firstShow) {
            showFragmentInThisActivity(dataManager.contentItemById(contentItemId), extraArgs, CanonActivity.NavigationHint.NOBACK);
            firstShow = false;
        }
	}

    @Override
    public void onHomeButtonClick(int homeButtonMode) {
        onBackPressed();
    }

    @Override
    public void showFragmentForContentItem(ContentItem contentItem, Bundle extraArgs, CanonActivity.NavigationHint navigationHint) {
        if (contentItem.isRequireFullScreen()) {
            FullScreenActivity_.intent(this).contentItemId(contentItem.getId()).start();
        } else {
            showFragmentInThisActivity(contentItem, extraArgs, navigationHint);
        }
    }
}
