/*
 * Tab screen for this section that reuses the common tabs fragment and only turns on its wide-tab
 * display.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import com.fenrovex.lib.view.common.TabsFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_tabs")
public class WhatsWrongTabsFragment extends TabsFragment {
	


	@Override
	public boolean displayTabBigWidth() {
		return true;
	}

	
}
