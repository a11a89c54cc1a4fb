/*
 * Phone variant of the 360 camera view. A hit hotspot is shown by asking the main activity to open
 * its collection's screen, with the tapped index passed as "startingPosition" in the starting
 * bundle.
 */
package com.fenrovex.lib.view.fragments.explore.kaguview;

import android.os.Bundle;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.CameraHotspotCollectionBean;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "screen_camera360")
public class CameraView360PhoneFragment extends CameraView360BaseFragment {
  @Override
  protected void showHotspotInfo(final CameraHotspotCollectionBean hotspotCollection, final int position) {
    Bundle startingBundle = new Bundle(1);
    startingBundle.putInt("startingPosition", position);
    getMainActivity().showFragmentForContentItem(hotspotCollection, startingBundle, CanonActivity.NavigationHint.NORMAL);
  }

  @Override
  protected void onViewCalculated() {
    // Adds nothing beyond the base sizing.
    super.onViewCalculated();
  }
}
