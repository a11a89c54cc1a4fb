/*
 * Two-image gallery tile. setData loads both models' images of a PhotoDoubleton from assets into
 * the left and right views, and makes a tap on either image open that model through the
 * CanonActivity. The view fields are filled by GalleryDoubleItem_, so instances should come from
 * its build methods and setData must run after inflation.
 */
package com.fenrovex.lib.view.fragments.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.PhotoDoubleton;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_gallery_double")
public class GalleryDoubleItem extends FrameLayout {

	public GalleryDoubleItem(Context context) {
		super(context);
	}

	public GalleryDoubleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryDoubleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@ViewById ImageView imgBottomRight, imgBottomLeft;
	
	public void setData(final PhotoDoubleton item, final CanonActivity canonActivity) {
		// Both models must be non-null here; the click-time checks below only guard the taps.
		imgBottomLeft.setImageBitmap(ImgManager.getBitmapFromAsset(item.getModel1().getMediaPath(item.getModel1().getImage())));
		imgBottomRight.setImageBitmap(ImgManager.getBitmapFromAsset(item.getModel2().getMediaPath(item.getModel2().getImage())));
		
		imgBottomLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The model is read again at tap time, so the click follows whatever the item
				// holds then.
				if (item.getModel1() != null) {
					canonActivity.showFragmentForContentItem(item.getModel1(), null, CanonActivity.NavigationHint.NORMAL);
				}
			}
		});
		
		imgBottomRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (item.getModel2() != null) {
					canonActivity.showFragmentForContentItem(item.getModel2(), null, CanonActivity.NavigationHint.NORMAL);
				}
			}
		});
	}
}
