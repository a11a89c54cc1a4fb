/*
 * Binds screen_master_viewpager to BaseViewPagerMasterFragment, adding nothing else of its own.
 */
package com.fenrovex.lib.view.fragments;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "screen_master_viewpager")
public class ViewPagerMasterFragment extends BaseViewPagerMasterFragment {

}
