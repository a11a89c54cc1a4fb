/*
 * Hosts a single content fragment with free sensor rotation, either for a content item looked up
 * by id or for a standalone image passed in as extras. On first show, an image path is wrapped in
 * a photo bean together with its background colour resource and image type. The navigation path of
 * the item with contentItemId is passed along as an extra. Without an image path, that item itself
 * is shown. Later content requests stay here only when the item needs full screen; all others open
 * in SingleFragmentActivity.
 */
package com.fenrovex.lib.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.SimplePhotoBean;
import com.fenrovex.lib.data.model.SimplePhotoBean_;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(resName = "activity_fullscreen")
public class FullScreenActivity extends BaseSingleFragmentActivity {

    @Extra
    String imagePath;

    @Extra
    int imageBackgroundResId;

    @Extra
    OLDWebtrendsHelper.ImageType imageType;

    @Override
    protected void handlePhoneOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @AfterViews
    protected void initFullscreen() {
        // firstShow comes from the base class. The fragment is added only while it is set, and it
        // is cleared right after.
        if (firstShow) {
            Bundle extraArgs = null;
            ContentItem contentItem = null;
            if (imagePath != null) {
                SimplePhotoBean bean = SimplePhotoBean_.getInstance_(FullScreenActivity.this);
                bean.setImagePath(imagePath);
                bean.setBackgroundColorResId(imageBackgroundResId);
                bean.setImageType(imageType);
                contentItem = bean;
                extraArgs = new Bundle();
                extraArgs.putStringArray("navigationPath", dataManager.contentItemById(contentItemId).getNavigationPath());
            } else {
                contentItem = dataManager.contentItemById(contentItemId);
            }
            showFragmentInThisActivity(contentItem, extraArgs, CanonActivity.NavigationHint.NOBACK);
            firstShow = false;
        }
    }

    /**
     * Left empty, so the action bar's home button does nothing on this screen.
     */
    @Override
    public void onHomeButtonClick(int homeButtonMode) {
    }

    @Override
    public void showFragmentForContentItem(ContentItem contentItem, Bundle extraArgs, CanonActivity.NavigationHint navigationHint) {
        if (contentItem.isRequireFullScreen()) {
            showFragmentInThisActivity(contentItem, null, navigationHint);
        } else {
            SingleFragmentActivity_.intent(this).contentItemId(contentItem.getId()).start();
        }
    }
}
