/*
 * Tab container for tablet hints and tips that differs from the base tabs only by asking for wide
 * tabs.
 */
package com.fenrovex.lib.view.fragments.explore.hintsandtips;

import com.fenrovex.lib.view.common.TabsFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_tabs")
public class HintsAndTipsTabletTabFragment extends TabsFragment {
  @Override
  public boolean displayTabBigWidth() {
    return true;
  }
}
