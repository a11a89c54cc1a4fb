/*
 * Shows a single image from an app asset path full screen, optionally over a background color
 * given as a resource id argument. The navigation path and image type arguments are stored here
 * but not read by this class.
 */
package com.fenrovex.lib.view.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_fullscreen_image_simple")
public class FullScreenSimpleImageFragment extends BaseFullScreenImageFragment {

    @ViewById
    View backgroundPanel;

    @InstanceState
    boolean loggedEnter;

    @FragmentArg
    int backgroundColorResId;

    @FragmentArg
    String imagePath;

    @FragmentArg
    String[] navigationPath;

    @FragmentArg
    OLDWebtrendsHelper.ImageType imageType;

    @AfterViews
    void init() {
        initializeView();
        // A value of 0 or less means no color was given, since an unset int field stays 0, and the
        // layout's own background remains.
        if (backgroundColorResId > 0) {
            backgroundPanel.setBackgroundColor(getResources().getColor(backgroundColorResId));
        }
        if (!loggedEnter) {
            loggedEnter = true;
        }
    }

    @Override
    protected Bitmap getBitmap() {
        // imagePath is used as given; no content item is consulted.
        return ImgManager.getBitmapFromAsset(imagePath);
    }
}
