/*
 * Single-image gallery tile. setData loads model1's image from assets into imgTop, and a tap opens
 * model1 through the CanonActivity. The view fields are filled by GallerySingleItem_, so build
 * instances there and call setData after inflation.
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

@EViewGroup(resName = "item_gallery_single")
public class GallerySingleItem extends FrameLayout {

	public GallerySingleItem(Context context) {
		super(context);
	}

	public GallerySingleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GallerySingleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@ViewById FrameLayout rlTop;
	@ViewById ImageView imgTop;
	
	public void setData(final PhotoDoubleton item, final CanonActivity canonActivity) {
		// model1 must be non-null here; model2 is never read.
		imgTop.setImageBitmap(ImgManager.getBitmapFromAsset(item.getModel1().getMediaPath(item.getModel1().getImage())));
		
		imgTop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checked again at tap time because the item is read when clicked, not when bound.
				if (item.getModel1() != null) {
					canonActivity.showFragmentForContentItem(item.getModel1(), null, CanonActivity.NavigationHint.NORMAL);
				}
			}
		});
	}
}
