/*
 * Supplies a view pager with one fragment per entry of a content list, building each fragment on
 * demand from its content item. Optional one-shot extra arguments, keyed by position, are merged
 * into a fragment's arguments when that position is built, then dropped. Every page reports both
 * swipe directions and that scrolling is allowed.
 */
package com.fenrovex.lib.view;

import android.os.Bundle;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.component.ViewPagerDisabledSwipe;
import com.fenrovex.lib.view.fragments.BaseFragment;

import java.util.List;
import java.util.Map;

public class SwipeViewPagerAdapter extends FixedFragmentStatePagerAdapter implements ViewPagerDisabledSwipe.DirectionsProvider{

	private List<ContentItem> contentList;
    public Map<Integer, Bundle> extraStartingArgsForItem;

	/**
	 * Must be called before the pager asks for getCount or getItem, because the list stays null
	 * until set.
	 */
	public void setContentList(List<ContentItem> contentList) {
		this.contentList = contentList;
	}

    public SwipeViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
        return contentList.size();
    }

    @Override
    public Fragment getItem(int i) {
        ContentItem contentItem = contentList.get(i);
        BaseFragment<? extends ContentItem> fragment = contentItem.instantiateFragment();
        if (extraStartingArgsForItem != null && extraStartingArgsForItem.containsKey(i)) {
            fragment.getArguments().putAll(extraStartingArgsForItem.get(i));
            // Removing the entry makes the extras one-shot: a fragment rebuilt later for the same
            // position gets only the item's default arguments.
            extraStartingArgsForItem.remove(i);
        }
        if(fragment == null){
            throw new IllegalStateException("Fragment for contentItem " + contentItem.getTitle() + " not initialized. Maybe forgot to create it in instantiateFragment");
        }
        return fragment;
    }

	@Override
	public int getScrollDirections(int position) {
		// Every page reports the same directions value, both.
		return ViewPagerDisabledSwipe.DIRECTION_BOTH;
	}


	@Override
	public ContentItem getContentItem(int position){
		return contentList.get(position);
	}

    @Override
    public boolean canScroll(int position){
        return true;
    }

}
