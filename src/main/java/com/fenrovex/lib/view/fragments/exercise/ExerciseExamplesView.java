/*
 * Builds wrapped rows of tappable thumbnails for a content item's children, one per child that
 * yields an image. A PhotoWithInfoBean gives its image and an ExerciseComparePhotosPairBean gives
 * its first image. Images taller than wide get a small width and the rest get double that.
 * addLayout packs items into horizontal rows, keeping the running width in totalImageWidth and
 * starting a new row when it passes screenWidth. setData adds the rows at the end, and because it
 * never resets the fields, a second call continues the rows already built.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.ExerciseComparePhotosPairBean;
import com.fenrovex.lib.data.model.PhotoWithInfoBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;

import java.util.ArrayList;

public class ExerciseExamplesView extends LinearLayout {

	private int totalImageWidth, screenWidth, smallWidth, bigWidth;
	
	private ArrayList<LinearLayout> linearList = new ArrayList<LinearLayout>();

	public ExerciseExamplesView(Context context) {
		super(context);
	}

	public ExerciseExamplesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExerciseExamplesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(final ContentItem bean, final CanonActivity canonActivity) {
		final Activity act = (Activity) canonActivity;

		Display display = act.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int margin = (int) (getResources().getDimension(R.dimen.exercises_tablet_gallery_example_margins));
		// The usable width is the display width less the margin on each side.
		screenWidth = size.x - margin * 2;

		// Four small thumbnails fit per row in portrait and six in landscape, each less 18 px; a
		// usable width of 1000 in portrait gives 232 small and 464 big.
		if (CanonUtils.isPortrait(getContext())) {
			smallWidth = screenWidth / 4;
		} else {
			smallWidth = screenWidth / 6;
		}
		smallWidth -= 18;
		bigWidth = smallWidth * 2;

		// Small items fill the row height, while big items wrap their content.
		LayoutParams lpSmall = new LinearLayout.LayoutParams(smallWidth, LayoutParams.MATCH_PARENT);
		LayoutParams lpBig = new LinearLayout.LayoutParams(bigWidth, LayoutParams.WRAP_CONTENT);
		
		for (int i = 0; i < bean.getChildrenCount(); i++) {
			// Children of other types keep a null bitmap and are skipped below, but they still use
			// up an index.
			Bitmap bitmap = null;
			if (bean.getChildAt(i) instanceof PhotoWithInfoBean) {
				PhotoWithInfoBean photoBean = (PhotoWithInfoBean) bean.getChildAt(i);
				bitmap = ImgManager.getBitmapFromAsset(photoBean.getMediaPath(photoBean.getImage()));
			} else if(bean.getChildAt(i) instanceof ExerciseComparePhotosPairBean) {
				ExerciseComparePhotosPairBean photoBean = (ExerciseComparePhotosPairBean) bean.getChildAt(i);
				bitmap = ImgManager.getBitmapFromAsset(photoBean.getMediaPath(photoBean.getImage1()));
			}


				LayoutInflater inflater = LayoutInflater.from(act);
				final FrameLayout fr = (FrameLayout)inflater.inflate(R.layout.item_exercise_intro_example, null);
				
				final ImageView imageView = (ImageView) fr.findViewById(R.id.img_top);
				
				imageView.setImageBitmap(bitmap);
				
				// The position passed on is the child index, skipped children included, so it
				// matches the bean's own numbering.
				final int pos = i;
				
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						
						Bundle extraArgs = new Bundle(1);
						extraArgs.putInt("startingPosition", pos);

						// A tap reopens the same content item, passing the tapped child's index as
						// "startingPosition".
						canonActivity.showFragmentForContentItem(bean, extraArgs, CanonActivity.NavigationHint.NORMAL);
						
					}
				});

				if(bitmap == null ) {
					// A missing image is skipped; the other thumbnails are still laid out.
					continue;
				}

				// Only images taller than wide are small, so square images take the big width.
				if (bitmap.getWidth() < bitmap.getHeight()) {
					totalImageWidth += smallWidth;
					addLayout(fr, lpSmall);
				} else {
					totalImageWidth += bigWidth;
					addLayout(fr, lpBig);
				}

		}
		for (int i = 0; i < linearList.size(); i++) {
			addView(linearList.get(i));
		}
		
	}
	
	private void addLayout(FrameLayout item, ViewGroup.LayoutParams lp) {
		if (linearList.size() == 0) {
			linearList.add(getLayout());
		}
		// The running total already includes the new item, so once it passes the screen width
		// the item starts a new row, whose total is that item's width.
		if (totalImageWidth <= screenWidth) {
			linearList.get(linearList.size() - 1).addView(item, lp);
		} else {
			// With a width of 1000, items of 464, 464 and 232 total 1160 after the third, so it
			// opens a second row whose total is 232.
			totalImageWidth = lp.width;
			linearList.add(getLayout());
			linearList.get(linearList.size() - 1).addView(item, lp);
		}
	}

	private LinearLayout getLayout() {
		LinearLayout ll = new LinearLayout(getContext());
		// Each row is a full-width horizontal strip, sized to its tallest item.
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return ll;
	}
	
}
