/*
 * Container that chooses a tile for a PhotoDoubleton. Model1 alone gives a single-image tile with
 * wrap-content height; both models give a double tile that fills the parent. Either way, this view
 * gets weight 2 as a LinearLayout child. If model1 is null, nothing is added.
 */
package com.fenrovex.lib.view.fragments.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.PhotoDoubleton;

public class GalleryItemView extends FrameLayout {

	public GalleryItemView(Context context) {
		super(context);
	}

	public GalleryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(PhotoDoubleton item, CanonActivity canonActivity) {
		if (item.getModel1() != null && item.getModel2() == null) {
			// canonActivity is cast to Context, so it must be one.
			GallerySingleItem gallerySingle = GallerySingleItem_.build((Context) canonActivity);
			gallerySingle.setData(item, canonActivity);
			
			LinearLayout.LayoutParams singleParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Weight 2 gives this view twice the spare space of a weight-1 sibling.
			singleParams.weight = 2;
			setLayoutParams(singleParams);
			
			// Each call adds another child and removes none, so calling setData twice stacks
			// tiles.
			addView(gallerySingle);
		} else if (item.getModel1() != null && item.getModel2() != null) {
			GalleryDoubleItem galleryDouble = GalleryDoubleItem_.build((Context) canonActivity);
			galleryDouble.setData(item, canonActivity);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.weight = 2;
			setLayoutParams(params);
			
			addView(galleryDouble);
		}
	}
}
