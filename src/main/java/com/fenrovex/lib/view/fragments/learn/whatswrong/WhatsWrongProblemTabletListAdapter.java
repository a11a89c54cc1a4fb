/*
 * List adapter for the tablet problem list that shows each item as an image carousel cell and
 * marks the cell at the selected position. It keeps an active flag that callers switch on and off.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovex.lib.data.model.HasImageBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;

public class WhatsWrongProblemTabletListAdapter extends BaseAdapterForTabletListView {

	public boolean active=false;
	public WhatsWrongProblemTabletListAdapter(Context context) {
		super(context);

	}
	
	public void setActive(boolean active)
	{
		this.active=active;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageCarouselItem imageCarouselItem;
		if (convertView == null) {
			// A new cell is built only when no view is offered for reuse; a reused view is cast to
			// ImageCarouselItem and refilled with the item's data.
			imageCarouselItem = ImageCarouselItem_.build(getContext());

		} else {
			imageCarouselItem = (ImageCarouselItem) convertView;
		}

		imageCarouselItem.setData((HasImageBean) getItem(position));
		
		if(selectedPosition == position)
			imageCarouselItem.setSelected(true);
		else
			imageCarouselItem.setSelected(false);
		
		if(selectedPosition == position && CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET && this.active) {
		}
			
		return imageCarouselItem;
	}
	







}
