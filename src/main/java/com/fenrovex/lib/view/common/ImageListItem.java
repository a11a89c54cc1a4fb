/*
 * One list row showing a child's asset image, title and description, plus a shared label from
 * common data when the layout has a "more" view. Views and the common bean are filled in by the
 * ImageListItem_ subclass, so rows come from its build methods before setData is called.
 */
package com.fenrovex.lib.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.data.model.HasImageBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.component.StyledTextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_image_list_item")
public class ImageListItem extends RelativeLayout {

	@ViewById
	TextView description;

	@ViewById
	ImageView image;

	@ViewById
	TextView title;
	
	@ViewById
	StyledTextView more;
	
	@Bean
	protected Common common;

	public ImageListItem(Context context) {
		super(context);
	}

	public ImageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(HasImageBean imageBean) {
		image.setImageBitmap(ImgManager.getBitmapFromAsset(imageBean.getImageWithPath()));
		title.setText(imageBean.getTitle());
		description.setText(imageBean.getDescription());
		// The "more" view is optional in the layout; when it or the label is missing, the row
		// keeps the layout's own text.
		if (more != null && common.getCommonBean().getMoreLabel() != null){
			more.setText(common.getCommonBean().getMoreLabel());
		}
	}

}
