/*
 * Welcome screen that cross-fades through images chosen for the form factor and orientation, with
 * a button that starts downloading content updates. init creates one image view per image,
 * restores the saved position and decodes the current and next images. Activation starts a loop:
 * every four seconds on the UI thread, changePictureFrame shows the next child and has
 * loadBitmapForNextImage decode the following image in the background, reusing an older bitmap.
 * The animate and stepQueued flags keep a single loop running and end it after deactivation.
 */
package com.fenrovex.lib.view.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.JsonLoader;
import com.fenrovex.lib.data.common.CommonBean;
import com.fenrovex.lib.data.model.BaseMainBean;
import com.fenrovex.lib.data.update.ContentUpdaterService;
import com.fenrovex.lib.data.update.ContentUpdaterService_;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.animation.AnimationFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_main")
public class MainFragment extends BaseFragment<BaseMainBean> {
	
	private static final String TAG=MainFragment.class.getCanonicalName();
    @Bean
    protected JsonLoader jsonLoader;
    /**
     * Parsed from common.json in init. It stays null when the file is not loaded, and then the
     * title is not set.
     */
    private CommonBean commonBean;
	@ViewById
	ViewAnimator pictureFrame;

	@ViewById
	Button buttonDownloadUpdates;

    String[] images;

	/**
	 * True while the fragment is active. changePictureFrame stops rescheduling once this is false.
	 */
	boolean animate = false;

	/**
	 * Set while a delayed step is queued, so activating again within a step keeps one loop.
	 */
	boolean stepQueued = false;

	/**
	 * Index of the shown child. Each background load updates it, and it is saved with the
	 * instance.
	 */
	@InstanceState
	int position = 0;
	
	@AfterViews
	void init() { 
        String json = jsonLoader.getJson("common.json");
        if (json != null) {
            commonBean = CommonBean.fromJSON(json);
        }
        LayoutInflater li = LayoutInflater.from(getActivity());

        final BaseMainBean ci = getContentItem();
        if(CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE){
            images = ci.getImages();
        } else{
            if(CanonUtils.isPortrait(getActivity())) images = ci.getImagesTabletPort();
            else images = ci.getImagesTabletLand();
        }
		// The views start empty. Only the shown image and the next one get bitmaps here; the loop
		// fills the rest one step ahead.
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = (ImageView) li.inflate(R.layout.image_welcome, null);
			pictureFrame.addView(imageView);

		}
		pictureFrame.setInAnimation(AnimationFactory.fadeInAnimation(800, 0));
		pictureFrame.setOutAnimation(AnimationFactory.fadeOutAnimation(800, 0));
		// A saved position past the end of this orientation's image set starts from the first
		// image.
		if (position >= images.length) {
			position = 0;
		}
		pictureFrame.setDisplayedChild(position);
		ImageView firstImage = (ImageView) pictureFrame.getChildAt(position);
        firstImage.setImageBitmap(ImgManager.getBitmapFromAsset(ci.getMediaPath(images[position]),null));
		// next wraps around. Example: 4 images at position 3 preloads child 0.
		ImageView nextImage = (ImageView) pictureFrame.getChildAt(next(position));
        nextImage.setImageBitmap(ImgManager.getBitmapFromAsset(ci.getMediaPath(images[next(position)]),null));
        common.logLoaded();
	}

	@Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // A second activation while animating does nothing. A reactivation while a step is still
        // queued reuses that step instead of starting another.
        if (!animate) {
            animate = true;
            if (!stepQueued) {
                stepQueued = true;
                changePictureFrame();
            }
        }
        // The title is set when the common bean loaded and there is either no master fragment or
        // an activated one.
        if (commonBean != null && ((masterFragment != null && masterFragment.isActivated()) || masterFragment == null)) {
            getActBar().setSingleTitle(commonBean.getWelcomeLabel());
        }
    }

	@Override
    protected void onFragmentDeactivated() {
        // This only stops further steps. A step already queued still runs once, clears stepQueued
        // and returns without showing anything.
        animate = false;
    }

	private int prev(int child) {
		// Wraps to the last child. Example: with 5 children, prev(0) is 4.
		return (child == 0) ? pictureFrame.getChildCount() - 1 : child - 1;
	}

	private int next(int child) {
		// Wraps to the first child. Example: with 5 children, next(4) is 0.
		return child == pictureFrame.getChildCount() - 1 ? 0 : child + 1;
	}

	/**
	 * Runs off the UI thread and reuses the bitmap from two steps back to decode the next image.
	 * Example: 4 children, current 2, reuses child 0 to load child 3. With 3 images, the reused
	 * child is the next one.
	 */
	@Background
	void loadBitmapForNextImage() {
		int currentChild = pictureFrame.getDisplayedChild();
		// The position saved in instance state follows the shown child.
		position = currentChild;
		ImageView prevImage = (ImageView) pictureFrame.getChildAt(prev(prev(currentChild)));
		BitmapDrawable bmpDrawable = (BitmapDrawable) prevImage.getDrawable();
		// With two images or fewer, two steps back is the shown image, so nothing is reused.
		Bitmap bitmap = (bmpDrawable != null && pictureFrame.getChildCount() > 2) ? bmpDrawable.getBitmap() : null;
        String path = getContentItem().getMediaPath(images[next(currentChild)]);
		Bitmap forShowNext = ImgManager.getBitmapFromAsset(path, bitmap);
		// The view is updated through setBitmapInNextImage, so the change is made on the UI
		// thread.
		setBitmapInNextImage(next(currentChild), forShowNext);
	}

	@UiThread
	void setBitmapInNextImage(int next, Bitmap forShowNext) {
		ImageView nextImage = (ImageView) pictureFrame.getChildAt(next);
		nextImage.setImageBitmap(forShowNext);
	}

	@UiThread(delay = 4000)
	void changePictureFrame() {
		// Cleared first, so a step that ends the loop lets a later activation start a new one.
		stepQueued = false;
		if (animate && getActivity() != null) {
			pictureFrame.showNext();
			loadBitmapForNextImage();
			stepQueued = true;
			// The self-call is queued with the same four-second delay, so steps run four seconds
			// apart.
			changePictureFrame();
		}
	}

    @Click(resName = "button_download_updates")
    void downloadAllContentClicked(){
        ContentUpdaterService updaterService = ContentUpdaterService_.getInstance_(getActivity());
        updaterService.downloadUpdates();
        // Disabled once the request is made, so the button cannot start the download again while
        // this view is shown.
        buttonDownloadUpdates.setEnabled(false);
    }

}
