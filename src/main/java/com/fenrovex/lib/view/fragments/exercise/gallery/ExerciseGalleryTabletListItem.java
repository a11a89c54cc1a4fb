/*
 * Row view for the tablet gallery list. setData shows a thumbnail based on the item's type, and
 * setSelected switches the background and foreground drawables between a selected and an
 * unselected style.
 */
package com.fenrovex.lib.view.fragments.exercise.gallery;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.ExerciseComparePhotosPairBean;
import com.fenrovex.lib.data.model.PhotoWithInfoBean;
import com.fenrovex.lib.view.component.RoundedCornerImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_exercise_gallery_tablet_list")
public class ExerciseGalleryTabletListItem extends LinearLayout {

    @ViewById
    RoundedCornerImageView image;
    @ViewById
    FrameLayout mainLayout;

    public ExerciseGalleryTabletListItem(Context context) {
        super(context);
    }

    public void setData(ContentItem bean) {
        // A photo shows its own image and a comparison pair shows its first image. Any other type,
        // or a missing image view, leaves the current picture unchanged.
        if (image != null) {
            if (bean instanceof PhotoWithInfoBean) {
                image.setImageSource(bean.getMediaPath(((PhotoWithInfoBean) bean).getImage()), bean);
            } else if (bean instanceof ExerciseComparePhotosPairBean) {
                image.setImageSource(bean.getMediaPath(((ExerciseComparePhotosPairBean) bean).getImage1()), bean);
            }
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        // This override does not call super, so only the two drawables change; the view's own
        // selected state is not updated.
        if (isSelected) {
            mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_selected);
            mainLayout.setForeground(getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_selected));
        } else {
            mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_unselected);
            mainLayout.setForeground(getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_unselected));
        }
    }
}
