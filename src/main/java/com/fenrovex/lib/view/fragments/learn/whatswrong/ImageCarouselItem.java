/*
 * Fills one carousel or list cell from an image-bearing model and restyles the cell when it is
 * selected. setData writes the title into whichever text views the layout has and loads the
 * picture from assets. setSelected swaps the frame's background and foreground drawables.
 */
package com.fenrovex.lib.view.fragments.learn.whatswrong;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.HasImageBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.component.RoundedCornerImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_image_carousel")
public class ImageCarouselItem extends RelativeLayout {

	@ViewById
	RoundedCornerImageView image;

	@ViewById
	TextView text;
	
	@ViewById
	TextView title;
	
	@ViewById
	FrameLayout mainLayout;

	public ImageCarouselItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageCarouselItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageCarouselItem(Context context) {
		super(context);
	}

	/**
	 * text and title may be absent from the layout, so they are null-checked, but image is not, so
	 * the layout must contain it.
	 */
	public void setData(HasImageBean model) {
		if (text!=null){
		// A non-breaking space and an inline img tag are appended so the right-arrow image getter
		// can draw an arrow after the title.
		String titleHtml = model.getTitle()+"&nbsp;<img src ='red_arrow_right.png'>";

		Spanned html = Html.fromHtml(titleHtml, CanonUtils.getRightArrowGetter(), null);

		text.setText(html);
		}
		
		if (title!=null)
		{
			title.setText(model.getTitle());
		}
		String imgPath = model.getMediaPath(model.getImage());
		Bitmap bitmapFromAsset = ImgManager.getBitmapFromAsset(imgPath);
		// A null bitmap leaves the image view as it was, so a reused cell keeps the bitmap of its
		// previous item.
		if (bitmapFromAsset != null) {
			image.setImageBitmap(bitmapFromAsset);
			
		}

	}
	
	@Override
	public void setSelected(boolean selected) {
		if(selected){
			mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_selected);
			mainLayout.setForeground(getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_selected));
			
		}else{
			mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_unselected);
			mainLayout.setForeground(getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_unselected));
		}
			
	}
	

}
