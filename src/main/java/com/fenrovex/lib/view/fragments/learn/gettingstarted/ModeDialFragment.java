/*
 * Shows a mode dial, which is a background image with two dial images drawn on top through one
 * shared matrix, plus a title and text panel and an optional intro video. init loads the bitmaps
 * and records their original pixel sizes. onViewCalculated builds the Scaler from the original
 * background width and the laid-out width, and setRotation places both dial images around the dial
 * centre. The Next button first dismisses the video if it is showing; after that it steps
 * currentMode forward with wrap-around and animates the rotation, the highlight swap and the text
 * change. currentMode and showVideo are kept across instance-state restore.
 */
package com.fenrovex.lib.view.fragments.learn.gettingstarted;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.ModeDialBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.AssetsVideoPlayer;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.component.Scaler;
import com.fenrovex.lib.view.fragments.DetailsFragment;
import com.fenrovex.lib.view.fragments.video.VideoPlayerData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_mode_dial")
public class ModeDialFragment extends DetailsFragment<ModeDialBean> {
    /**
     * Length in ms of the dial rotation. The highlight fade-out runs from 0 to 250 ms and the
     * fade-in from 400 to 650 ms, so both fit roughly inside this window.
     */
    public static final int TRANSIT_DURATION = 600;
    @ViewById ImageView imageWithHighlight, imageInRotate, mainImage;
    @ViewById TextTitleSwitcher modeInfoFragment;
    @ViewById AssetsVideoPlayer videoPlayer;
    @ViewById View videoPanel, dividingLine, imageFrame;
    /**
     * Index into getDialSettings(). nextPressed keeps it in the range 0 to size-1.
     */
    @InstanceState int currentMode = 0;
    /**
     * Starts true. It turns false when any intro video asset name is empty, or once Next has
     * dismissed the video.
     */
    @InstanceState boolean showVideo = true;
    /**
     * Pixel sizes of the assets as decoded in init. setRotation needs them to map asset
     * coordinates to view coordinates, so init must run before onViewCalculated.
     */
    private int origDialWidth, origDialHeight, origImageWidth;
    /**
     * Created in onViewCalculated. setRotation dereferences it, so the rotation cannot be set
     * before then.
     */
    private Scaler scaler;

    @Override
    protected boolean allowArrows() { return false; }

    /**
     * Supplies the video player with the media paths of the current content item. Each getter
     * reads the item again on every call.
     */
    private VideoPlayerData videoPlayerData = new VideoPlayerData() {
        @Override public ContentItem getContentItm() {return getContentItem();}
        @Override
        public String getVideoAssetsPath() {
            return getContentItem().getMediaPath(getContentItem().getIntroVideo());
        }
        @Override
        public String getThumbnailPath() {
            return getContentItem().getMediaPath(getContentItem().getIntroVideoThumb());
        }
        @Override
        public boolean showThumbnail() {
            return false;
        }
        @Override
        public String getVideoName() {
            return getContentItem().getIntroVideo();
        }
    };

    @Override
    protected void onViewCalculated() {
        // Maps the original background width to the laid-out width. The background and the dial
        // overlays then share one scale.
        scaler = new Scaler(origImageWidth, mainImage.getWidth());
        mainImage.setImageMatrix(scaler.getAspectRatioMatrix());
        mainImage.invalidate();

        // Applies the stored mode's angle once view sizes are known; after a restore this is not
        // always mode 0.
        setRotation(contentItem.getDialSettings().get(currentMode).getRotation());
    }

    /**
     * Scales asset pixels to view size, translates so the dial's top-left sits at dialCentre minus
     * half the dial size, then rotates about the scaled centre. Example: a 200x200 dial with
     * centre (500,300) is placed at (400,200) before scaling, so its middle lands on the centre
     * and rotation turns it in place.
     */
    private void setRotation(float currentRotation) {
        Matrix matrix = new Matrix();
        Point dialCentre = getContentItem().getDialCentre();

        matrix.setScale(scaler.scaledX(1), scaler.scaledY(1));
        matrix.postTranslate(scaler.scaledX(dialCentre.x - origDialWidth/2), scaler.scaledY(dialCentre.y - origDialHeight/2));
        matrix.postRotate(currentRotation, scaler.scaledX(dialCentre.x), scaler.scaledY(dialCentre.y));

        imageWithHighlight.setImageMatrix(matrix);
        imageInRotate.setImageMatrix(matrix);
    }

    @AfterViews
    void init() {
        // Only a CustomRoundedButton gets its label from the common bean; any other button type is
        // left unchanged.
        if(getView().findViewById(R.id.buttonNext) instanceof CustomRoundedButton) {
            CustomRoundedButton btnNext = (CustomRoundedButton) getView().findViewById(R.id.buttonNext);
            btnNext.setText(common.getCommonBean().getNextButtonLabel());
        }
        final ModeDialBean ci = getContentItem();

        // All three video asset names must be non-empty; otherwise the video panel is hidden.
        if(TextUtils.isEmpty(ci.getIntroVideo()) || TextUtils.isEmpty(ci.getIntroVideoLQ()) || TextUtils.isEmpty(ci.getIntroVideoThumb())) {
            showVideo = false;
        }

        Bitmap dialBackgroundBitmap = ImgManager.getBitmapFromAsset(ci.getMediaPath(ci.getBackgroundImage()));
        // Feeds the Scaler that onViewCalculated creates later.
        origImageWidth = dialBackgroundBitmap.getWidth();
        mainImage.setImageBitmap(dialBackgroundBitmap);

        ModeDialBean.DialSetting dialSetting =ci.getDialSettings().get(currentMode);
        logWebtrendsForModeDialItem(dialSetting);
        Bitmap firstImage = ImgManager.getBitmapFromAsset(ci.getMediaPath(dialSetting.getImage()));
        // Read only from the current mode's image; rotateTo swaps bitmaps without reading these
        // sizes again.
        origDialWidth = firstImage.getWidth();
        origDialHeight = firstImage.getHeight();
        imageWithHighlight.setImageBitmap(firstImage);

        imageInRotate.setImageBitmap(ImgManager.getBitmapFromAsset(ci.getMediaPath(ci.getInRotateImage())));

        // Sets the first text without the switcher animation.
        modeInfoFragment.changeData(dialSetting.getTitle(),dialSetting.getText(), false);

        if(showVideo) {
            videoPlayer.setVideoFile(videoPlayerData);
        } else {
            hideVideoPanel();
        }

    }

    private void logWebtrendsForModeDialItem(ModeDialBean.DialSetting dialSetting) {
        OLDWebtrendsHelper.logPageView(dialSetting.getWebtrends());
    }

    /**
     * When the layout has a videoPanel, hiding it is enough. Without one, only the player is
     * hidden, and the dial views and divider are made visible in its place.
     */
    private void hideVideoPanel() {
        videoPlayer.setVisibility(View.GONE);
        if(videoPanel!=null) {
            videoPanel.setVisibility(View.GONE);
        } else {
            dividingLine.setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.VISIBLE);
            imageWithHighlight.setVisibility(View.VISIBLE);
            modeInfoFragment.setVisibility(View.VISIBLE);
            imageFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the panel (if present) or the player itself is visible.
     */
    private boolean videoVisible() {
        return (videoPanel != null && videoPanel.getVisibility()==View.VISIBLE ) ||
                videoPlayer.getVisibility()==View.VISIBLE;
    }

    @Click(resName = "buttonNext")
    void nextPressed() {
        // While the video shows, Next only dismisses it and logs its progress; later presses
        // advance the dial.
        if(videoVisible()) {
            hideVideoPanel();
            videoPlayer.logProgressOnExit();
            showVideo = false;
        } else {
            int prevMode = currentMode;
            // Wraps to 0 after the last setting. With 4 settings the sequence is 0, 1, 2, 3, 0.
            if(currentMode < getContentItem().getDialSettings().size() -1) {
                currentMode++;
            } else {
                currentMode = 0;
            }
            rotateTo(prevMode, currentMode);
        }
    }

    /**
     * Plays three animators together: rotation over TRANSIT_DURATION, a highlight fade-out from 0
     * to 250 ms and a fade-in from 400 to 650 ms. The highlight bitmap is therefore swapped while
     * it is invisible.
     */
    private void rotateTo(int modeFrom, int modeTo) {
        final ModeDialBean.DialSetting initDialSetting = getContentItem().getDialSettings().get(modeFrom);
        final ModeDialBean.DialSetting targetDialSetting = getContentItem().getDialSettings().get(modeTo);
        imageInRotate.setVisibility(View.VISIBLE);
        // Interpolates directly between the two stored angles. For example, going from 270 to 0 on
        // wrap-around turns back through 135.
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(initDialSetting.getRotation(), targetDialSetting.getRotation());
        rotateAnimator.setDuration(TRANSIT_DURATION);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {setRotation((float) animation.getAnimatedValue()); }
        });
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(imageWithHighlight, "alpha", 0f);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs at 250 ms, after the fade-out ends and before the fade-in starts at 400 ms.
                imageWithHighlight.setImageBitmap(ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(targetDialSetting.getImage())));
            }
        });
        fadeOut.setDuration(250);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(imageWithHighlight, "alpha", 1f);
        fadeIn.setStartDelay(400);
        fadeIn.setDuration(250);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeOut, rotateAnimator, fadeIn);
        animatorSet.start();

        ModeDialBean.DialSetting dialSetting =getContentItem().getDialSettings().get(modeTo);
        // The text switches right away with its own fade and does not wait for the rotation.
        modeInfoFragment.changeData(dialSetting.getTitle(),dialSetting.getText(), true);
        logWebtrendsForModeDialItem(dialSetting);
    }

        @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // Resumes playback only if the video was neither dismissed nor found missing. The page
        // view is logged on every activation.
        if(showVideo) {
            videoPlayer.play();
        }
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

    @Override
    protected void onFragmentDeactivated() {
        super.onFragmentDeactivated();
        // Only a visible player is stopped and logged; a video already dismissed by Next was
        // logged there.
        if(videoPlayer.getVisibility()==View.VISIBLE) {
            videoPlayer.stop();
            videoPlayer.logProgressOnExit();
        }
    }
}
