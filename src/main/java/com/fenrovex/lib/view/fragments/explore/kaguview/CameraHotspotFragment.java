/*
 * Shows one camera hotspot's title, description and asset image inside a 360 view, with previous
 * and next buttons. The buttons step through sibling hotspots in the same collection. Past either
 * end, or when the master is not showing hotspots, both buttons are disabled and the master is
 * asked to move to another frame with hotspots; on tablets setData enables the buttons again. The
 * grandparent 360 item's inverted-order flag swaps what the two buttons do.
 */
package com.fenrovex.lib.view.fragments.explore.kaguview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.data.model.CameraHotspotBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.DetailsFragment;
import com.fenrovex.lib.view.fragments.ReusableDetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_camera_hotspot")
public class CameraHotspotFragment extends DetailsFragment<CameraHotspotBean> implements ReusableDetailsFragment<CameraHotspotBean> {
  @ViewById
  TextView title;
  @ViewById
  TextView text;
  @ViewById
  ImageView image;
  @ViewById
  View buttonNext;
  @ViewById
  View buttonPrev;

  private CameraView360TabletFragment get360ViewFragment() {
    // Unchecked cast, so the stepping methods require the master to be a
    // CameraView360TabletFragment.
    return (CameraView360TabletFragment) masterFragment;
  }

  @AfterViews
  void init() {
    if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) setShowArrows(true);
    setData(getContentItem());
  }

  @Click(resName = "buttonPrev")
  void onClickPrev() {
    // With inverted order, the previous button moves forward.
    if (! getContentItem().getParent().getParent().isInvertedOrder()) {
      minusOneToChild();
    } else addOneToChild();
  }

  private void addOneToChild() {
    get360ViewFragment().afterRotate = false;
    // Example: in a collection of three, position 2 fails 2 < 2, so the master is asked for the
    // following frame with hotspots instead.
    if (get360ViewFragment().isShowingHotspots() && getContentItem().getPosition() < getContentItem().getParent().getChildrenCount() - 1) {
      goToPosition(getContentItem().getPosition() + 1);
    } else if (masterFragment instanceof CameraView360TabletFragment) {
      // Disabled so no further step is taken before new data arrives; setData re-enables them on
      // tablets.
      buttonPrev.setEnabled(false);
      buttonNext.setEnabled(false);
      ((CameraView360TabletFragment) masterFragment).goToFrameWithHotspots(false);
    }
  }

  private void minusOneToChild() {
    get360ViewFragment().afterRotate = false;
    if (get360ViewFragment().isShowingHotspots() && getContentItem().getPosition() > 0) {
      goToPosition(getContentItem().getPosition() - 1);
    } else if (masterFragment instanceof CameraView360TabletFragment) {
      buttonPrev.setEnabled(false);
      buttonNext.setEnabled(false);
      ((CameraView360TabletFragment) masterFragment).goToFrameWithHotspots(true);
    }
  }

  @Click(resName = "buttonNext")
  void onClickNext() {
    if (! getContentItem().getParent().getParent().isInvertedOrder()) {
      addOneToChild();
    } else {
      minusOneToChild();
    }
  }

  @Override
  public void setData(final CameraHotspotBean contentItem) {
    if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET) {
      buttonPrev.setEnabled(true);
      buttonNext.setEnabled(true);
      if (getContentItem() != null) OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }
    // The contentItem parameter is not read; every field comes from getContentItem().
    title.setText( getContentItem().getTitle() );
    text.setText( getContentItem().getDescription() );
    image.setImageBitmap(ImgManager.getBitmapFromAsset(getContentItem().getImageWithPath()));
  }

	@Override protected void onFragmentActivated() {
		super.onFragmentActivated();
    // Logs on every form factor, unlike the tablet-only logging in setData.
    if (getContentItem() != null) OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
	}
}
