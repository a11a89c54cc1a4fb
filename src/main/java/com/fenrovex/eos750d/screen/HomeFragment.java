/*
 * Runs a looping slideshow on the home screen, using a ViewAnimator that holds one ImageView per
 * image name. Activation picks the image set, loads bitmaps for the current and next slides, and
 * starts a cycle. In that cycle a delayed background task posts to the UI thread, the frame fades
 * to the next child, a background load fills the slide after it, and the delay is scheduled again.
 * The animate flag and the "change_picture" task id are what stop the cycle when the fragment is
 * deactivated.
 */
package com.fenrovex.eos750d.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.fenrovex.eos750d.R;
import com.fenrovex.lib.data.JsonLoader;
import com.fenrovex.lib.data.common.CommonBean;
import com.fenrovex.lib.data.model.BaseMainBean;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.animation.AnimationFactory;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment<BaseMainBean> {


    @Bean
    protected JsonLoader jsonLoader;

    @ViewById
    ViewAnimator pictureFrame;
    @ViewById
    ImageView camera;
    @ViewById
    ImageView comeAndSee;

    /**
     * Chosen once per fragment instance, so later rotations while this instance lives keep the
     * first choice.
     */
    String[] images;
    /**
     * While true, each tick of changePictureFrame schedules the next one. Clearing it ends the
     * loop at the next tick.
     */
    boolean animate = false;
    /**
     * Index of the displayed child. It is saved in instance state so the slideshow resumes at the
     * same picture after recreation.
     */
    @InstanceState
    int position = 0;

    private CommonBean commonBean;

    @AfterViews
    void init() {
        // common.json is optional; if the loader returns null, commonBean stays null.
        String commonJson = jsonLoader.getJson("common.json");
        if (commonJson != null) {
            commonBean = CommonBean.fromJSON(commonJson);
        }
    }

    private void initImages() {
        comeAndSee.setImageResource(R.drawable.come_and_see);
        camera.setImageResource(R.drawable.camera);
        LayoutInflater li = LayoutInflater.from(getActivity());
        BaseMainBean ci = getContentItem();
        if (images == null) {
            // Phones use the phone list. Tablets choose the portrait or landscape list from the
            // orientation at the moment of first activation.
            if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
                images = ci.getImages();
            } else {
                if (CanonUtils.isPortrait(getActivity())) {
                    images = ci.getImagesTabletPort();
                } else {
                    images = ci.getImagesTabletLand();
                }
            }
        }
        // Children are inflated only into an empty frame, so reactivating the fragment does not
        // add duplicates and the child count matches images.length.
        if (pictureFrame.getChildCount() < 1) {

            for (int i = 0; i < images.length; i++) {
                final ImageView imageView = (ImageView) li.inflate(R.layout.image_welcome, null);
                pictureFrame.addView(imageView);
            }
        }
        // Both fades last 800 ms with no start offset.
        pictureFrame.setInAnimation(AnimationFactory.fadeInAnimation(800L, 0L));
        pictureFrame.setOutAnimation(AnimationFactory.fadeOutAnimation(800L, 0L));

        pictureFrame.setDisplayedChild(position);

        // A restored position may be past the current image count, so it falls back to 0 before it
        // is used to index images.
        if (position >= images.length) {
            position = 0;
        }
        // Only two bitmaps are loaded up front. For example, with 3 images and position 2,
        // children 2 and next(2)=0 get bitmaps. If getChildAt returns null, the resulting
        // NullPointerException is logged and common.logLoaded still runs.
        try {

            final ImageView firstImage = (ImageView) pictureFrame.getChildAt(position);
            firstImage.setImageBitmap(ImgManager.getBitmapFromAsset(ci.getMediaPath(images[position]), null));
            final ImageView nextImage = (ImageView) pictureFrame.getChildAt(next(position));
            nextImage.setImageBitmap(ImgManager.getBitmapFromAsset(ci.getMediaPath(images[next(position)]), null));
        } catch (NullPointerException ex) {
            CLog.e(TAG,"initImages NullPointerException",ex);
        }
        common.logLoaded();
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        initImages();
        // Starts the timer chain only if it is not already running, so repeated activation cannot
        // start two loops at once.
        if (!animate) {
            animate = true;
            changePictureFrameBackground();
        }
        // True when there is no master fragment or the master is activated.
        if ((masterFragment != null && masterFragment.isActivated()) || masterFragment == null) {
            getActBar().setSingleTitle("");
            getActBar().showImageRightResource(R.drawable.ab_logo);
        }
    }

    @Override
    protected void onFragmentDeactivated() {
        animate = false;
        getActBar().hideImageRight();
        // Cancels any pending or running tick by its id. The argument true lets a running one be
        // interrupted.
        BackgroundExecutor.cancelAll("change_picture", true);
    }

    private int prev(int child) {
        // Wraps backwards: with 4 images, prev(0)=3 and prev(2)=1.
        return child == 0 ? images.length - 1 : child - 1;
    }

    private int next(int child) {
        // Wraps forwards: with 4 images, next(3)=0. The >= check also sends any larger index to 0.
        return child >= (images.length - 1) ? 0 : child + 1;
    }

    /**
     * Runs off the UI thread once the frame has advanced. It records the displayed child as
     * position and loads the slide after it. The bitmap of the child two steps back is passed to
     * ImgManager as the second argument. For example, with 4 images and current child 1,
     * prev(prev(1))=3 is used and child next(1)=2 is loaded.
     */
    @Background
    void loadBitmapForNextImage() {
        int currentChild = pictureFrame.getDisplayedChild();
        position = currentChild;
        ImageView prevImage = (ImageView) pictureFrame.getChildAt(prev(prev(currentChild)));
        BitmapDrawable bmpDrawable = (BitmapDrawable) prevImage.getDrawable();
        Bitmap bitmap = (bmpDrawable != null) ? bmpDrawable.getBitmap() : null;
        int nextPoint = next(currentChild);
        String path = getContentItem().getMediaPath(images[nextPoint]);
        Bitmap forShowNext = ImgManager.getBitmapFromAsset(path, bitmap);
        setBitmapInNextImage(next(currentChild), forShowNext);
    }

    @UiThread
    void setBitmapInNextImage(int next, Bitmap forShowNext) {
        ImageView nextImage = (ImageView) pictureFrame.getChildAt(next);
        nextImage.setImageBitmap(forShowNext);
    }

    /**
     * Waits 4000 ms per slide. The id lets onFragmentDeactivated cancel a waiting tick.
     */
    @Background(delay = 4000, id = "change_picture")
    void changePictureFrameBackground() {
        changePictureFrame();
    }

    @UiThread
    void changePictureFrame() {

        // Stops once the flag is cleared or the fragment is detached. Otherwise it advances one
        // slide, starts loading the following one, and schedules the next tick.
        if (animate && getActivity() != null) {
            pictureFrame.showNext();
            loadBitmapForNextImage();
            changePictureFrameBackground();
        }
    }
}
