/*
 * Tabs fragment on the fragment_tabs layout whose only change from TabsFragment is that
 * displayTabBigWidth always returns true.
 */
package com.fenrovex.lib.view.fragments.learn.gettingstarted;

import com.fenrovex.lib.view.common.TabsFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_tabs")
public class GettingStartedTabletTabsFragment extends TabsFragment {

    @Override
    public boolean displayTabBigWidth() {
        return true;
    }
}
