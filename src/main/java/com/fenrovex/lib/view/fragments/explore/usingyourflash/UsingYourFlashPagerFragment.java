/*
 * One page of the pager. After its views are bound it clears the inherited showArrows flag, then
 * fills the label and, if present, the image from its UsingYourFlashSingleBean.
 */
package com.fenrovex.lib.view.fragments.explore.usingyourflash;

import android.widget.ImageView;

import com.fenrovex.lib.data.model.UsingYourFlashSingleBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.component.StyledTextView;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName="screen_using_your_flash_page_item_fragment")
public class UsingYourFlashPagerFragment extends DetailsFragment<UsingYourFlashSingleBean> {

	@ViewById ImageView image;
	@ViewById StyledTextView label;
	
	@AfterViews
	void init() {
		// Cleared before setData, as soon as the views exist.
		showArrows = false;
		setData(getContentItem());
	}

	private void setData(UsingYourFlashSingleBean contentItem) {
		label.setText(contentItem.getLabel());
		
		// The image view is optional, but label is not checked, so the layout must contain it.
		if (image != null) {
			image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getImageWithPath()));
		}
	}
}
