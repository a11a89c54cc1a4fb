/*
 * Drives a draggable 360-degree camera view in which each frame image has its own ImageView inside
 * a ViewAnimator. init builds those views, indexes hotspot collections by frame number, creates
 * the frame renderer, runs the viewCreated hook and shows currentFrame. A drag is split into
 * arc-shaped sections, and each crossed boundary steps the frame. A touch-down on a frame with
 * hotspots is hit-tested first, and a hit goes to the subclass through showHotspotInfo. Frame
 * bitmaps try a locale-prefixed name before the plain one and are kept in a small LRU cache keyed
 * by frame index.
 */
package com.fenrovex.lib.view.fragments.explore.kaguview;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fenrovex.cameraview.CameraViewFrameRenderer;
import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.CameraHotspotBean;
import com.fenrovex.lib.data.model.CameraHotspotCollectionBean;
import com.fenrovex.lib.data.model.CameraView360Bean;
import com.fenrovex.lib.utils.Const;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.MasterFragment;
import com.crashlytics.android.Crashlytics;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_camera360")
public abstract class CameraView360BaseFragment extends MasterFragment<CameraView360Bean> {
  /**
   * Holds at most four decoded frames, since each entry counts as one.
   */
  protected LruCache<Integer, Bitmap> bitmapCache;
  @ViewById
  ViewAnimator imageFrames;
  @ViewById
  TextView helpText;
  @ViewById
  TextView textButtonBasic;
  @ViewById
  TextView textButtonIntermediate;
  private CameraViewFrameRenderer cameraViewFrameRenderer;
  /**
   * Keyed by frame number, which is one higher than the zero-based currentFrame used to look
   * entries up.
   */
  protected final SparseArray<CameraHotspotCollectionBean> hotspots = new SparseArray<>();
  @InstanceState
  protected int currentFrame = 1;

  /**
   * touch/drag is ongoing
   */
  protected boolean inRotate = false;
  /**
   * last position in drag
   */
  float previousX;
  /**
   * Touch/drag was moved
   */
  protected boolean wasMoved = false;
  /**
   * Wait untill next tap to allow touches again
   */
  protected boolean afterRotate = false;
  /**
   * Increasing right-hand edges of the drag sections in pixels, rebuilt on each touch-down that
   * starts a rotation.
   */
  private float[] sections;

  @AfterViews
  protected void init() {
    displayDetailsOnStart = false;
    String heapInfo = String.format("Max memory: %d, total memory: %d", Runtime.getRuntime().maxMemory(), Runtime.getRuntime().totalMemory());
    Crashlytics.log(Log.INFO, Const.APP_TAG, heapInfo);
    bitmapCache = new LruCache<>(4);
    helpText.setText(getContentItem().getHelpText());
    textButtonBasic.setText(getContentItem().getBasicButtonText());
    textButtonIntermediate.setText(getContentItem().getIntermediateButtonText());
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // Views start empty and bitmaps load lazily; frames are later addressed by child index, so the
    // two counts must match.
    for (String frameImage : getContentItem().getFrames()) {
      i(String.format("Loading image %s", frameImage));
      ImageView newView = (ImageView) inflater.inflate(R.layout.cameraview_frame, null);
      imageFrames.addView(newView);
    }
    for (ContentItem child : getContentItem().getChildren()) {
      CameraHotspotCollectionBean item = (CameraHotspotCollectionBean) child;
      hotspots.put(item.getFrameNumber(), item);
    }
    cameraViewFrameRenderer = new CameraViewFrameRenderer(getActivity(), BaseApplication.getInstance().getCanonFactory().getJsonProcessor().getKaguJSONString());
    viewCreated();
    displayFrame(currentFrame);
  }

  protected void viewCreated() {
  }

  @Override
  protected void onViewCalculated() {
    super.onViewCalculated();

    Bitmap currentImg = bitmapCache.get(currentFrame);
    if (currentImg == null) {
      String localePrefix;
      // English uses the plain frame name; another language such as "de" tries "de_" plus the name
      // first.
      if (getString(R.string.language).equalsIgnoreCase("en")) {
        localePrefix = "";
      } else localePrefix = getString(R.string.language) + "_";
      currentImg = ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(localePrefix + getContentItem().getFrames().get(currentFrame)), null);
      if (currentImg == null)
        currentImg = ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getFrames().get(currentFrame)), null);
      bitmapCache.put(currentFrame, currentImg);
    }
    // Keeps the aspect ratio: a 600-pixel-high child and a 1200x800 bitmap give a ratio of 0.75
    // and a width of 900.
    float ratio = (float) imageFrames.getChildAt(currentFrame).getHeight() / currentImg.getHeight();
    imageFrames.getLayoutParams().width = (int) (currentImg.getWidth() * ratio);
    imageFrames.requestLayout();
  }

  protected void displayFrame(int frameNumber) {
    displayFrame(frameNumber, null);
  }

  protected void displayFrame(int frameNumber, String hotspotType) {
    ((ImageView) imageFrames.getChildAt(imageFrames.getDisplayedChild())).setImageDrawable(null);
    Bitmap oldBitmap = bitmapCache.get(imageFrames.getDisplayedChild());
    // Indices past an end jump to the other end rather than wrapping by modulo: with 36 frames, 36
    // or 37 becomes 0, and -1 or -2 becomes 35.
    if (frameNumber >= getContentItem().getFrames().size()) frameNumber = 0;
    if (frameNumber < 0) frameNumber = getContentItem().getFrames().size()-1;
    currentFrame = frameNumber;
    ImageView newView = (ImageView) imageFrames.getChildAt(frameNumber);
    String localePrefix;
    if (getString(R.string.language).equalsIgnoreCase("en")) {
      localePrefix = "";
    } else localePrefix = getString(R.string.language) + "_";
    Bitmap frameBitmap = ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(localePrefix + getContentItem().getFrames().get(frameNumber)), oldBitmap);
    if (frameBitmap == null) { // fallback
      frameBitmap = ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getFrames().get(frameNumber)), oldBitmap);
    }
    newView.setImageBitmap(frameBitmap);
    if (frameBitmap != null) bitmapCache.put(frameNumber, frameBitmap);
    // The renderer gets the one-based frame number as text, so index 4 gives "5", and the hotspot
    // type, which is null unless a hotspot was hit.
    newView.setImageBitmap(cameraViewFrameRenderer.getBitmap("" + (frameNumber + 1), frameBitmap, hotspotType));
    imageFrames.setDisplayedChild(frameNumber);
    imageFrames.requestLayout();
  }

  /**
   * Projects position frameNumber * singleFrame onto a half circle spanning the view width; the
   * arc length falls from the full width at the left edge to zero at the right.
   */
  private float arcLength(int frameNumber, int singleFrame) {
    double midX = imageFrames.getWidth() / 2;
    double x = midX - frameNumber * singleFrame;
    double theta = Math.acos(x / midX);
    double arcLength = 2 * (Math.PI - theta) * midX / Math.PI;
    return (float) arcLength;
  }

  @Touch(resName = {"imageFrames", "camera_background_right", "camera_background_left"})
  void onTouch(MotionEvent event) {
    i("Action " + event.getAction() + ", x=" + event.getX() + ", y=" + event.getY());
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A hotspot hit consumes the touch without starting a rotation and skips the intercept
        // request at the end.
        if (hotspots.get(currentFrame + 1) != null) {
          if (checkIfHitHotspot(event)) return;
        }
        inRotate = true;
        wasMoved = false;
        afterRotate = false;

        int frames = getContentItem().getFrames().size();
//        Collect arc section len for later use
        sections = new float[frames / 2];
        // Example: 8 frames on 800 pixels give a base width of 200 and edges near 267, 400, 533
        // and 800, so the edge sections are twice as wide as the middle ones. Fewer than two
        // frames would divide by zero.
        int singleFrame = imageFrames.getWidth() / (frames / 2);
        for (int i = 0; i < frames / 2; i++) {
          sections[i] = (i > 0 ? sections[i - 1] : 0) + arcLength(i, singleFrame) - arcLength(i + 1, singleFrame);
        }
        previousX = event.getX();
        break;
      case MotionEvent.ACTION_UP:
        // A tap without movement leaves inRotate set; only a finished drag redraws the frame and
        // sets afterRotate.
        if (inRotate) {
          if (wasMoved) {
            inRotate = false;
            afterRotate = true;
            displayFrame(currentFrame);
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (inRotate) {
          wasMoved = true;
          afterRotate = false;
          int section = sectionForPoint((int) event.getX());
          int prevSection = sectionForPoint((int) previousX);
          // Steps by the section difference, so jumping from section 1 to 3 in one event moves two
          // frames, or two backwards when the order is inverted.
          if (section != prevSection) {
            if (getContentItem().isInvertedOrder()) {
              displayFrame(imageFrames.getDisplayedChild() - section + prevSection);
              i(String.format("ex imageFrames.getDisplayedChild():%s section:%s prevSection:%s", imageFrames.getDisplayedChild(), section, prevSection));
              i("ex:" + (imageFrames.getDisplayedChild() - section + prevSection));
            } else {
              displayFrame(imageFrames.getDisplayedChild() + section - prevSection);
            }
          }
          previousX = event.getX();
        }
        break;
    }
    imageFrames.getParent().requestDisallowInterceptTouchEvent(true);
  }

  private boolean checkIfHitHotspot(final MotionEvent event) {
    // Converts touch points to frame base coordinates, with the height excluding bottom padding: a
    // base width of 1000 on a 500-pixel view maps x = 120 to 240.
    float ratioX = (float) getContentItem().getFrameBaseWidth() / imageFrames.getWidth();
    float ratioY = (float) getContentItem().getFrameBaseHeight() / (imageFrames.getHeight() - imageFrames.getPaddingBottom());
    CameraHotspotCollectionBean hotspotCollection = hotspots.get(currentFrame + 1);
    // The first containing hotspot wins; the frame is redrawn with its type before the subclass
    // shows it.
    for (int pos = 0; pos < hotspotCollection.getChildrenCount(); pos++) {
     CameraHotspotBean hotspotInfo = hotspotCollection.getChildAt(pos);
      if (hotspotInfo.getCoordinates().contains((int) (event.getX() * ratioX), (int) (event.getY() * ratioY))) {
        displayFrame(currentFrame, hotspotInfo.getHotspotType());
        showHotspotInfo(hotspotCollection, pos);
        return true;
      }
    }
    return false;
  }

  abstract protected void showHotspotInfo(final CameraHotspotCollectionBean hotspotCollection, final int position);

  /**
   * With edges 267, 400, 533 and 800, x = 300 returns 1 and x = 100 returns 0.
   */
  private int sectionForPoint(int x) {
    // A point beyond every edge maps to sections.length.
    for (int i = 0; i < sections.length; i++) {
      if (x < sections[i]) return i;
    }
    return sections.length;
  }

  @Override
  protected void onFragmentActivated() {
    super.onFragmentActivated();
    // Logs a page view on every activation.
    OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
  }
}
